/*
 * Declares the scoped component for the income-transactions screen: it depends on NetworkComponent
 * for Retrofit, takes bindings from the view and API modules, and fills an
 * IncomeTransactionsFragment.
 */
package com.dorlato.driver.screen.income.transactions.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.transactions.IncomeTransactionsFragment;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {IncomeTransactionsModule.class, GootaxApiModule.class})
public interface IncomeTransactionsComponent {
    void inject(IncomeTransactionsFragment incomeTransactionsFragment);
}
