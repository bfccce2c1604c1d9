/*
 * Supplies the screen's view to the graph by holding the view passed at construction and returning
 * it unchanged, scoped so one component reuses it.
 */
package com.dorlato.driver.screen.income.transactions.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class IncomeTransactionsModule {

    private final IncomeTransactionsContract.IView view;

    public IncomeTransactionsModule(IncomeTransactionsContract.IView view) {
        this.view = view;
    }

    @Provides
    @CustomScope
    IncomeTransactionsContract.IView provide() {
        // Returning null here makes the provide factory throw NullPointerException on first
        // lookup.
        return this.view;
    }
}
