/*
 * Builds TripPassengersTabPresenter objects in two steps: the view goes into the constructor, then
 * the trip, profile and current-driver repositories are written into fields through
 * TripPassengersTabPresenter_MembersInjector. get() runs the whole sequence with values drawn from
 * four providers. newInstance performs only the constructor step, for callers such as
 * DaggerTripPassengersTabComponent that fill the fields themselves.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripPassengersTabPresenter_Factory implements Factory<TripPassengersTabPresenter> {
  private final Provider<TripPassengersTabContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripPassengersTabPresenter_Factory(
      Provider<TripPassengersTabContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TripPassengersTabPresenter get() {
    // Construction must come first because the field setters need an existing instance, and every
    // get() call asks each provider anew.
    TripPassengersTabPresenter instance = newInstance(viewProvider.get());
    TripPassengersTabPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    TripPassengersTabPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    TripPassengersTabPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static TripPassengersTabPresenter_Factory create(
      Provider<TripPassengersTabContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripPassengersTabPresenter_Factory(viewProvider, tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * The returned presenter has its view but no repositories until a caller injects them.
   */
  public static TripPassengersTabPresenter newInstance(TripPassengersTabContract.IView view) {
    return new TripPassengersTabPresenter(view);
  }
}
