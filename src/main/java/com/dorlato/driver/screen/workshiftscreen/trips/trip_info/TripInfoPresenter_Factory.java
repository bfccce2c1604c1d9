/*
 * Builds a TripInfoPresenter in two steps: the view goes through the constructor, then four
 * repositories are written into fields through TripInfoPresenter_MembersInjector's static setters.
 * get() draws one value from each of the five providers per call. create wraps the providers into
 * a factory, while newInstance performs only the constructor step.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripInfoPresenter_Factory implements Factory<TripInfoPresenter> {
  private final Provider<TripInfoContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripInfoPresenter_Factory(
      Provider<TripInfoContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public TripInfoPresenter get() {
    // The constructor sees only the view; the repository fields have not been injected yet, so
    // constructor code cannot rely on them.
    TripInfoPresenter instance = newInstance(viewProvider.get());
    // Fields are filled in the order trip, order, profile, current driver, and each provider's
    // get() is called once per presenter built.
    TripInfoPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    TripInfoPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    TripInfoPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    TripInfoPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static TripInfoPresenter_Factory create(
      Provider<TripInfoContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripInfoPresenter_Factory(
        viewProvider,
        tripRepositoryProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  /**
   * Returns a presenter with no repositories injected; callers such as DaggerTripInfoComponent
   * must inject the fields themselves afterwards.
   */
  public static TripInfoPresenter newInstance(TripInfoContract.IView view) {
    return new TripInfoPresenter(view);
  }
}
