/*
 * Builds an IncomePagerPresenter for Dagger. get passes the view from its provider into the
 * constructor, then sets the profile and current-driver repository fields through
 * IncomePagerPresenter_MembersInjector's static setters. Each get call asks every provider again,
 * so whether presenters share repositories depends on how those providers scope them.
 */
package com.dorlato.driver.screen.income.pagerholder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomePagerPresenter_Factory implements Factory<IncomePagerPresenter> {
  private final Provider<IncomePagerContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomePagerPresenter_Factory(Provider<IncomePagerContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public IncomePagerPresenter get() {
    // The repository fields can only be set on an object that already exists. Presenter code run
    // from the constructor must not rely on them, since both are assigned only after it returns.
    IncomePagerPresenter instance = newInstance(viewProvider.get());
    IncomePagerPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    IncomePagerPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static IncomePagerPresenter_Factory create(
      Provider<IncomePagerContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomePagerPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Returns a presenter whose repository fields are still unset. Callers that use this directly
   * must assign them, as get does.
   */
  public static IncomePagerPresenter newInstance(IncomePagerContract.IView view) {
    return new IncomePagerPresenter(view);
  }
}
