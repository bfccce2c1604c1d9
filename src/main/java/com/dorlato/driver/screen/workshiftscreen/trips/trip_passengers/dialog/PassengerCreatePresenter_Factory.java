/*
 * Builds PassengerCreatePresenter objects in two stages: the view goes through the constructor,
 * then the three repositories are written into fields through the static setters of
 * PassengerCreatePresenter_MembersInjector. Each get() asks every provider again, so whether the
 * view or the repositories are shared between presenters depends only on how those providers are
 * scoped.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerCreatePresenter_Factory implements Factory<PassengerCreatePresenter> {
  private final Provider<PassengerCreateContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PassengerCreatePresenter_Factory(
      Provider<PassengerCreateContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public PassengerCreatePresenter get() {
    // The view is the only constructor argument, so while the constructor runs this factory has
    // not yet set any repository field.
    PassengerCreatePresenter instance = newInstance(viewProvider.get());
    PassengerCreatePresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    PassengerCreatePresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    PassengerCreatePresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static PassengerCreatePresenter_Factory create(
      Provider<PassengerCreateContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PassengerCreatePresenter_Factory(viewProvider, tripRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Static constructor helper that sets no repository fields; a caller must inject them
   * afterwards, as get() does.
   */
  public static PassengerCreatePresenter newInstance(PassengerCreateContract.IView view) {
    return new PassengerCreatePresenter(view);
  }
}
