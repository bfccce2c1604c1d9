/*
 * Builds CardListPresenter objects. get first calls the constructor with the view, then sets the
 * two repository fields through CardListPresenter_MembersInjector. Each get returns a new
 * presenter and draws one value from every provider.
 */
package com.dorlato.driver.screen.income.cardscreen.cardlist;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardListPresenter_Factory implements Factory<CardListPresenter> {
  /**
   * The providers are stored but not resolved, so nothing is built until get runs.
   */
  private final Provider<CardListContract.IView> viewProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public CardListPresenter_Factory(Provider<CardListContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public CardListPresenter get() {
    // The repositories stay null until the two inject calls below finish, and getBankCards would
    // fail on an instance in that state.
    CardListPresenter instance = newInstance(viewProvider.get());
    CardListPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    CardListPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    return instance;
  }

  public static CardListPresenter_Factory create(
      Provider<CardListContract.IView> viewProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new CardListPresenter_Factory(viewProvider, currentDriverRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Runs only the constructor. A caller that uses this method alone must set both repository
   * fields itself before loading or deleting cards.
   */
  public static CardListPresenter newInstance(CardListContract.IView view) {
    return new CardListPresenter(view);
  }
}
