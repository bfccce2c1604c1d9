/*
 * Builds a TripListPresenter in two steps: get passes the view from its provider to the
 * presenter's constructor, then fills the trip, profile and current-driver repository fields
 * through the static setters of TripListPresenter_MembersInjector. The four providers are kept
 * from construction, and each is asked for one value per get call, view first.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripListPresenter_Factory implements Factory<TripListPresenter> {
  private final Provider<TripListContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is fetched until get runs.
   */
  public TripListPresenter_Factory(
      Provider<TripListContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TripListPresenter get() {
    // The view is the only constructor argument and the repositories are assigned after the object
    // exists, so the presenter's constructor cannot use them.
    TripListPresenter instance = newInstance(viewProvider.get());
    TripListPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    TripListPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    TripListPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static TripListPresenter_Factory create(
      Provider<TripListContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripListPresenter_Factory(
        viewProvider,
        tripRepositoryProvider,
        profileRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  /**
   * Calls only the constructor and leaves the three repository fields for the caller to set, as
   * get does right after it.
   */
  public static TripListPresenter newInstance(TripListContract.IView view) {
    return new TripListPresenter(view);
  }
}
