/*
 * Fills the three repository fields of an existing PassengerCreatePresenter. injectMembers draws
 * one value from each provider and delegates to the static setters, which the presenter factory
 * and the component also call directly with values they obtain themselves. The setters use plain
 * assignment, so they overwrite any earlier value and store null if given null.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PassengerCreatePresenter_MembersInjector implements MembersInjector<PassengerCreatePresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PassengerCreatePresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Only stores the providers without calling them, so nothing is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<PassengerCreatePresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PassengerCreatePresenter_MembersInjector(tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(PassengerCreatePresenter instance) {
    // Fields are set in the order trip, profile, current driver; if a provider's get() throws, the
    // earlier fields stay assigned and the later ones are left as they were.
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter.tripRepository")
  public static void injectTripRepository(PassengerCreatePresenter instance,
      TripRepository tripRepository) {
    // A direct field write from another class only compiles while the field is not private.
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter.profileRepository")
  public static void injectProfileRepository(PassengerCreatePresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(PassengerCreatePresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
