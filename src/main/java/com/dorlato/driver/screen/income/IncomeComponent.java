/*
 * Declares the income screen's injection graph under CustomScope, taking bindings from the income
 * and GootaxApi modules and Retrofit from NetworkComponent.
 */
package com.dorlato.driver.screen.income;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.Component;

@CustomScope
@Component(modules = {
        IncomeModule.class,
        GootaxApiModule.class},
        dependencies = {NetworkComponent.class})
public interface IncomeComponent {
    void inject(IncomeFragment fragment);
}
