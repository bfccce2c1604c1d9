/*
 * Dagger module that hands the card list view given at construction to the graph, so the presenter
 * receives the screen that built the component.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListContract;

import dagger.Provides;

@dagger.Module
public class CardListModule {

    private final CardListContract.IView view;

    public CardListModule(CardListContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    CardListContract.IView provideInfo() {
        return view;
    }
}
