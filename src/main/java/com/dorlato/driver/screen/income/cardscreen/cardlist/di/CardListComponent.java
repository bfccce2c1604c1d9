/*
 * Dagger component for the card list screen: it draws on the network component and two modules,
 * and its inject method fills the fragment's fields.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListFragment;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class,
        modules = {CardListModule.class, GootaxApiModule.class})
public interface CardListComponent {

    void inject(CardListFragment fragment);
}
