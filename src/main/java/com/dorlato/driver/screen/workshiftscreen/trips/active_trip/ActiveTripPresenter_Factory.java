/*
 * Builds an ActiveTripPresenter in two steps: the view from its provider goes to the constructor,
 * then the trip, order, profile, preferences and current-driver repositories are written into
 * fields through the static setters of ActiveTripPresenter_MembersInjector. All six providers are
 * kept from construction, and get asks each one for a value once per call, view first.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveTripPresenter_Factory implements Factory<ActiveTripPresenter> {
  private final Provider<ActiveTripContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Only keeps the six providers and calls none of them here.
   */
  public ActiveTripPresenter_Factory(
      Provider<ActiveTripContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ActiveTripPresenter get() {
    // The constructor gets only the view and the repositories arrive afterward, so the presenter's
    // constructor cannot rely on them.
    ActiveTripPresenter instance = newInstance(viewProvider.get());
    ActiveTripPresenter_MembersInjector.injectTripRepository(
        instance, tripRepositoryProvider.get());
    ActiveTripPresenter_MembersInjector.injectOrderRepository(
        instance, orderRepositoryProvider.get());
    ActiveTripPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    ActiveTripPresenter_MembersInjector.injectPreferencesRepository(
        instance, preferencesRepositoryProvider.get());
    ActiveTripPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Wraps the six providers in a new factory without fetching anything from them.
   */
  public static ActiveTripPresenter_Factory create(
      Provider<ActiveTripContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ActiveTripPresenter_Factory(
        viewProvider,
        tripRepositoryProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        preferencesRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  /**
   * Calls only the constructor, so a caller using this directly must set the five repository
   * fields itself, for example with the injector's static setters.
   */
  public static ActiveTripPresenter newInstance(ActiveTripContract.IView view) {
    return new ActiveTripPresenter(view);
  }
}
