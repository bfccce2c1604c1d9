/*
 * Sets the presenter's profileRepository and currentDriverRepository fields on an already-built
 * instance, either from the stored providers through injectMembers or directly through the static
 * helpers. The presenter factory and the generated component call the static helpers, so no
 * injector object is needed for them. Because the helpers assign the fields directly, those fields
 * must be reachable from this package.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PhotocontrolInfoPresenter_MembersInjector
    implements MembersInjector<PhotocontrolInfoPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PhotocontrolInfoPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<PhotocontrolInfoPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PhotocontrolInfoPresenter_MembersInjector(
        profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(PhotocontrolInfoPresenter instance) {
    // The profile repository is set before the current-driver repository, and each call asks both
    // providers again.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field this helper writes; the assignment overwrites
   * any earlier value without checks, null included.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoPresenter.profileRepository")
  public static void injectProfileRepository(
      PhotocontrolInfoPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      PhotocontrolInfoPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
