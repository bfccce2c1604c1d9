/*
 * Supplies the view passed to its constructor as the IView dependency, scoped so one component
 * keeps handing out that same object.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.di.CustomScope;

import dagger.Provides;

@dagger.Module
public class IncomeWeekModule {

    private final IncomeWeekContract.IView view;

    public IncomeWeekModule(IncomeWeekContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    IncomeWeekContract.IView provide() {
        return this.view;
    }
}
