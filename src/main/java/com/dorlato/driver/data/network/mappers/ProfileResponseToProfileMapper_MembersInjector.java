/*
 * Fills the two repository fields of a ProfileResponseToProfileMapper through Dagger's
 * MembersInjector contract. injectMembers asks each provider for a value at the time of the call
 * and passes it to a static setter. The preferences repository is always assigned before the
 * current-driver repository. A generated component can also call the static setters directly with
 * objects it built itself, bypassing the providers.
 */
package com.dorlato.driver.data.network.mappers;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfileResponseToProfileMapper_MembersInjector implements MembersInjector<ProfileResponseToProfileMapper> {
  /**
   * get() is called again on every injectMembers call; whether that yields a shared or a fresh
   * repository depends on the provider.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ProfileResponseToProfileMapper_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor, for generated components to call.
   */
  public static MembersInjector<ProfileResponseToProfileMapper> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ProfileResponseToProfileMapper_MembersInjector(preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileResponseToProfileMapper instance) {
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the target field; the assignment is direct, so that field must stay
   * visible from this package.
   */
  @InjectedFieldSignature("com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper.preferencesRepository")
  public static void injectPreferencesRepository(ProfileResponseToProfileMapper instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper.currentDriverRepository")
  public static void injectCurrentDriverRepository(ProfileResponseToProfileMapper instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
