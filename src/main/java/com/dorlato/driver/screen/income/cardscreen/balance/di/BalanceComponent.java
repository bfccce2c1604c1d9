/*
 * Declares the scoped object graph for the balance screen: it takes network setup from
 * NetworkComponent, adds the view and API modules, and fills a BalanceFragment's fields.
 */
package com.dorlato.driver.screen.income.cardscreen.balance.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class,
        modules = {BalanceModule.class, GootaxApiModule.class})
public interface BalanceComponent {
    void inject(BalanceFragment balanceFragment);
}
