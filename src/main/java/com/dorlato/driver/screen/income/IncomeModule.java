/*
 * Hands the component the IncomeContract.IView passed in at construction, which is the fragment
 * itself, within CustomScope, so the presenter is built around that view.
 */
package com.dorlato.driver.screen.income;

import com.dorlato.driver.di.CustomScope;

import dagger.Provides;

@dagger.Module
public class IncomeModule {
    private final IncomeContract.IView view;

    public IncomeModule(IncomeContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    IncomeContract.IView provide() {
        return view;
    }
}
