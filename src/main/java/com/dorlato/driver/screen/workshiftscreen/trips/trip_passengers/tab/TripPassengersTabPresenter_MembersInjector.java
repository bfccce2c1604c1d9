/*
 * Writes the three repository dependencies of TripPassengersTabPresenter into its fields.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * setter. TripPassengersTabPresenter_Factory and DaggerTripPassengersTabComponent also call these
 * setters on their own with repositories they obtain themselves. Each setter assigns the field
 * directly, so the fields must stay accessible from this package.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripPassengersTabPresenter_MembersInjector implements MembersInjector<TripPassengersTabPresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripPassengersTabPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<TripPassengersTabPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripPassengersTabPresenter_MembersInjector(tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Fields are filled in the order trip, profile, current driver, and nothing here depends on that
   * order. Injecting an already populated presenter replaces all three references with fresh
   * provider results.
   */
  @Override
  public void injectMembers(TripPassengersTabPresenter instance) {
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string names the target field by its full path, which is how Dagger ties this
   * setter to the tripRepository field.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter.tripRepository")
  public static void injectTripRepository(TripPassengersTabPresenter instance,
      TripRepository tripRepository) {
    // No null check is made, so passing null leaves the field null.
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter.profileRepository")
  public static void injectProfileRepository(TripPassengersTabPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(TripPassengersTabPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
