/*
 * Factory that supplies the card list view by calling the module's provider method; get and the
 * static provideInfo share one path, and create wraps a module for the component's cached
 * provider.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist.di;

import com.dorlato.driver.screen.income.cardscreen.cardlist.CardListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardListModule_ProvideInfoFactory implements Factory<CardListContract.IView> {
  private final CardListModule module;

  public CardListModule_ProvideInfoFactory(CardListModule module) {
    this.module = module;
  }

  @Override
  public CardListContract.IView get() {
    return provideInfo(module);
  }

  public static CardListModule_ProvideInfoFactory create(CardListModule module) {
    return new CardListModule_ProvideInfoFactory(module);
  }

  public static CardListContract.IView provideInfo(CardListModule instance) {
    // A null view from the module throws NullPointerException here with this message instead of
    // reaching the presenter.
    return Preconditions.checkNotNull(
        instance.provideInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
