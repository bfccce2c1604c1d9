/*
 * Sets the two repository fields of an existing IncomePagerPresenter. injectMembers pulls one
 * value from each stored provider and hands it to the static setters.
 * IncomePagerPresenter_Factory.get also calls those setters directly after constructing the
 * presenter. The setters write the fields straight on the instance, so those fields cannot be
 * private and must keep the names given in the InjectedFieldSignature annotations.
 */
package com.dorlato.driver.screen.income.pagerholder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomePagerPresenter_MembersInjector implements MembersInjector<IncomePagerPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomePagerPresenter_MembersInjector(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<IncomePagerPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomePagerPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(IncomePagerPresenter instance) {
    // The order is profile, then current driver. Each injectMembers call takes new values from the
    // providers and overwrites any fields set earlier on the same presenter.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * This is a plain assignment with no null check, so a null repository passed here is stored as
   * is.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.IncomePagerPresenter.profileRepository")
  public static void injectProfileRepository(IncomePagerPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.IncomePagerPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(IncomePagerPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
