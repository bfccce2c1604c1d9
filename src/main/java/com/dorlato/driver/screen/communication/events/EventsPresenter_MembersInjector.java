/*
 * Fills the two repository fields of an EventsPresenter. Either injectMembers pulls both values
 * from the stored providers, or a component calls the static setters with instances it already
 * holds. Both paths assign the profile repository first and the current-driver repository second.
 */
package com.dorlato.driver.screen.communication.events;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EventsPresenter_MembersInjector implements MembersInjector<EventsPresenter> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public EventsPresenter_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<EventsPresenter> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new EventsPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(EventsPresenter instance) {
    // Each call draws fresh values from the providers, so injecting two presenters shares a
    // repository only if the provider itself returns the same object.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.events.EventsPresenter.profileRepository")
  public static void injectProfileRepository(EventsPresenter instance,
      ProfileRepository profileRepository) {
    // Direct field assignment with no null check, so a null from the caller is stored as is.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.communication.events.EventsPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(EventsPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // Overwrites any value already in the field, so a second injection replaces the earlier
    // repository.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
