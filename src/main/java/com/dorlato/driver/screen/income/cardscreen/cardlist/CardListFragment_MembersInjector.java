/*
 * Sets the fragment's presenter field from a provider. injectMembers takes a fresh value from the
 * provider on each call, while the static injectPresenter lets a component assign a presenter it
 * has already built.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CardListFragment_MembersInjector implements MembersInjector<CardListFragment> {
  private final Provider<CardListPresenter> presenterProvider;

  public CardListFragment_MembersInjector(Provider<CardListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CardListFragment> create(
      Provider<CardListPresenter> presenterProvider) {
    return new CardListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class shares the
   * fragment's package. The annotation records which field it fills.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.cardscreen.cardlist.CardListFragment.presenter")
  public static void injectPresenter(CardListFragment instance, CardListPresenter presenter) {
    instance.presenter = presenter;
  }
}
