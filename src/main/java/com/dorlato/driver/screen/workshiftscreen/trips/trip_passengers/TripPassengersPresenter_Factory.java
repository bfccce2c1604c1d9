/*
 * Builds TripPassengersPresenter in two phases: the view goes through the constructor, then three
 * repositories are assigned as fields. get() pulls one value from each of the four providers on
 * every call. It delegates the field writes to the static setters of
 * TripPassengersPresenter_MembersInjector, so the presenter is fully wired before it is returned.
 * The static newInstance runs only the constructor and leaves the repository fields unset.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripPassengersPresenter_Factory implements Factory<TripPassengersPresenter> {
  private final Provider<TripPassengersContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripPassengersPresenter_Factory(Provider<TripPassengersContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TripPassengersPresenter get() {
    // The view is passed first, through the constructor, so it is already set when the repository
    // setters run.
    TripPassengersPresenter instance = newInstance(viewProvider.get());
    TripPassengersPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    TripPassengersPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    TripPassengersPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static TripPassengersPresenter_Factory create(
      Provider<TripPassengersContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripPassengersPresenter_Factory(viewProvider, tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Callers using this directly must assign the three repositories themselves, as
   * DaggerTripPassengersComponent does right after calling it.
   */
  public static TripPassengersPresenter newInstance(TripPassengersContract.IView view) {
    return new TripPassengersPresenter(view);
  }
}
