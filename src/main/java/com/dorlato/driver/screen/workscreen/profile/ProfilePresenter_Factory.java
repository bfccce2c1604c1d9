/*
 * Builds ProfilePresenter objects for Dagger in two steps: the view goes in through the
 * constructor, then the two repositories are set as fields through
 * ProfilePresenter_MembersInjector. Every get() call asks all three providers again, so whether
 * presenters share a view or repositories depends on how those providers are scoped.
 */
package com.dorlato.driver.screen.workscreen.profile;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<ProfileContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ProfilePresenter_Factory(
      Provider<ProfileContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The presenter must exist before its fields can be assigned, so construction comes first and
    // the repository providers are only resolved after the view provider.
    ProfilePresenter instance = newInstance(viewProvider.get());
    ProfilePresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    ProfilePresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static ProfilePresenter_Factory create(
      Provider<ProfileContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ProfilePresenter_Factory(
        viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Static path for callers that build the presenter and set its fields themselves, as
   * DaggerProfileComponent does, without creating a factory object.
   */
  public static ProfilePresenter newInstance(ProfileContract.IView view) {
    return new ProfilePresenter(view);
  }
}
