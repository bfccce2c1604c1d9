/*
 * Assigns the three repository fields of TripPassengersPresenter. injectMembers resolves each
 * field from its provider in a fixed order and passes the value to a matching static setter.
 * TripPassengersPresenter_Factory and DaggerTripPassengersComponent also call those setters
 * directly with values they already hold. The presenter's view is not touched here; it must
 * already have been given to the constructor.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripPassengersPresenter_MembersInjector implements MembersInjector<TripPassengersPresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripPassengersPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<TripPassengersPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripPassengersPresenter_MembersInjector(tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(TripPassengersPresenter instance) {
    // The order is trip, profile, then current driver; if a provider throws, the fields after it
    // stay unset.
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter.tripRepository")
  public static void injectTripRepository(TripPassengersPresenter instance,
      TripRepository tripRepository) {
    // This is a plain assignment with no null check, and it replaces any value the field already
    // held.
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter.profileRepository")
  public static void injectProfileRepository(TripPassengersPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Works the same way as the other two setters; each one writes exactly one field.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(TripPassengersPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
