/*
 * Assigns the two injected repository fields of an existing ProfilePresenter. It does this either
 * through injectMembers, using the providers it holds, or through the static setters that the
 * factory and the component call directly. The setters write the fields as given, so a null
 * argument is stored without any check.
 */
package com.dorlato.driver.screen.workscreen.profile;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector
    implements MembersInjector<ProfilePresenter> {
  /**
   * Unused by the static setters; only injectMembers reads this provider and the one below.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ProfilePresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ProfilePresenter_MembersInjector(
        profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // The profile repository provider is resolved and assigned before the current-driver one,
    // which matters only if those providers have side effects.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes, so it has to match
   * ProfilePresenter.profileRepository.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.profile.ProfilePresenter.profileRepository")
  public static void injectProfileRepository(
      ProfilePresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Both ProfilePresenter_Factory.get and DaggerProfileComponent go through this setter to fill
   * currentDriverRepository.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workscreen.profile.ProfilePresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      ProfilePresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
