/*
 * Builds CreateTripPresenter objects for the Dagger graph. The view comes from a provider and goes
 * into the constructor. The four repository fields are set afterwards through the members
 * injector's static setters. Each get() asks every provider again, so whether repositories are
 * shared between presenters depends only on the providers passed in.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateTripPresenter_Factory implements Factory<CreateTripPresenter> {
  /**
   * Providers rather than values are stored, so nothing is resolved until get() runs.
   */
  private final Provider<CreateTripContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CreateTripPresenter_Factory(
      Provider<CreateTripContract.IView> viewProvider,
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
  public CreateTripPresenter get() {
    // Construction comes first and field injection second, so the presenter's constructor must not
    // touch any repository.
    CreateTripPresenter instance = newInstance(viewProvider.get());
    CreateTripPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    CreateTripPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    CreateTripPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    CreateTripPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the five providers in a new factory.
   */
  public static CreateTripPresenter_Factory create(
      Provider<CreateTripContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new CreateTripPresenter_Factory(viewProvider, tripRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Creates a presenter whose repository fields are still null. DaggerCreateTripComponent uses
   * this and then sets the fields itself.
   */
  public static CreateTripPresenter newInstance(CreateTripContract.IView view) {
    return new CreateTripPresenter(view);
  }
}
