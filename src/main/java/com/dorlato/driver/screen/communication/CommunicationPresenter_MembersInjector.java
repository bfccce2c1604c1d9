/*
 * Sets the profile and current-driver repository fields on a CommunicationPresenter that already
 * exists. injectMembers takes one value from each provider, the profile repository first, and
 * writes it through the matching static setter. CommunicationPresenter_Factory calls these same
 * setters directly rather than going through an instance of this class. Each setter plainly
 * assigns, so calling injectMembers again replaces both fields with whatever the providers return
 * next.
 */
package com.dorlato.driver.screen.communication;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CommunicationPresenter_MembersInjector implements MembersInjector<CommunicationPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CommunicationPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<CommunicationPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new CommunicationPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(CommunicationPresenter instance) {
    // If the first provider throws, the current-driver repository is never set, while nothing
    // already written is rolled back.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field the setter below assigns, so renaming that field in
   * CommunicationPresenter must be matched here.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.communication.CommunicationPresenter.profileRepository")
  public static void injectProfileRepository(CommunicationPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.CommunicationPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(CommunicationPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
