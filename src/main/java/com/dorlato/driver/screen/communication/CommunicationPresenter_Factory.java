/*
 * Builds a CommunicationPresenter in two steps. First the constructor receives the view from one
 * provider; then the profile and current-driver repository fields are written through the
 * CommunicationPresenter members-injector setters. get repeats both steps on every call and
 * returns a new presenter each time. The static newInstance does only the constructor step and
 * leaves the repository fields unset for the caller to fill.
 */
package com.dorlato.driver.screen.communication;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunicationPresenter_Factory implements Factory<CommunicationPresenter> {
  private final Provider<CommunicationContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CommunicationPresenter_Factory(Provider<CommunicationContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public CommunicationPresenter get() {
    // The repositories are written only after the constructor returns, so they are still unset
    // while the CommunicationPresenter constructor runs and it cannot rely on them.
    CommunicationPresenter instance = newInstance(viewProvider.get());
    CommunicationPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    CommunicationPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static CommunicationPresenter_Factory create(
      Provider<CommunicationContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new CommunicationPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Used by get and usable alone; the returned presenter still needs both repository fields set.
   */
  public static CommunicationPresenter newInstance(CommunicationContract.IView view) {
    return new CommunicationPresenter(view);
  }
}
