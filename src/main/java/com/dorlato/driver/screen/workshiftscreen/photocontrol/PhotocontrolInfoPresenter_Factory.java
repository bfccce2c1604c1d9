/*
 * Builds a PhotocontrolInfoPresenter on demand: the view goes through the constructor, and the
 * profile and current-driver repositories are then assigned as fields through the members
 * injector. Each get call asks every provider for a value again, so whether instances are shared
 * depends on those providers.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotocontrolInfoPresenter_Factory implements Factory<PhotocontrolInfoPresenter> {
  private final Provider<PhotocontrolInfoContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PhotocontrolInfoPresenter_Factory(
      Provider<PhotocontrolInfoContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public PhotocontrolInfoPresenter get() {
    // The constructor only takes the view, so the instance exists before its repository fields are
    // set, and code running inside the constructor cannot use them yet.
    PhotocontrolInfoPresenter instance = newInstance(viewProvider.get());
    PhotocontrolInfoPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    PhotocontrolInfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static PhotocontrolInfoPresenter_Factory create(
      Provider<PhotocontrolInfoContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PhotocontrolInfoPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Constructs without field injection; callers such as the generated component must set the
   * repository fields themselves afterwards.
   */
  public static PhotocontrolInfoPresenter newInstance(PhotocontrolInfoContract.IView view) {
    return new PhotocontrolInfoPresenter(view);
  }
}
