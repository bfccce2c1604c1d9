/*
 * Writes the three repository fields of a TripListPresenter that already exists. injectMembers
 * pulls one value from each stored provider and hands it to the matching static setter.
 * TripListPresenter_Factory calls the same setters directly after building the presenter with its
 * view. Each setter assigns its field directly, so those fields must not be private.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripListPresenter_MembersInjector implements MembersInjector<TripListPresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripListPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Wraps the three providers in a new injector, and nothing is fetched until injectMembers is
   * called.
   */
  public static MembersInjector<TripListPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripListPresenter_MembersInjector(
        tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(TripListPresenter instance) {
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the field this setter writes, and the value is stored as passed, with no
   * null check.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter.tripRepository")
  public static void injectTripRepository(
      TripListPresenter instance, TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter.profileRepository")
  public static void injectProfileRepository(
      TripListPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      TripListPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
