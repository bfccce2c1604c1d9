/*
 * Declares the scoped component for the weekly income screen: it depends on NetworkComponent for
 * Retrofit, and its single entry point injects the fragment.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {IncomeWeekModule.class, GootaxApiModule.class})
public interface IncomeWeekComponent {
    void inject(IncomeWeekFragment incomeWeekFragment);
}
