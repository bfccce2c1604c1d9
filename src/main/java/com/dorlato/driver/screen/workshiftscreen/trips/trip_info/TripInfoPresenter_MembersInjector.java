/*
 * Writes four repository dependencies straight into TripInfoPresenter's fields. An instance holds
 * one provider per repository, and injectMembers draws a value from each and passes it to the
 * matching static setter. TripInfoPresenter_Factory and DaggerTripInfoComponent also call the
 * static setters on their own, supplying values without going through this class's providers.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TripInfoPresenter_MembersInjector
    implements MembersInjector<TripInfoPresenter> {
  /**
   * Providers are held rather than values, so each injectMembers call fetches its values anew;
   * whether those are new objects depends on the providers.
   */
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public TripInfoPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Only wraps the four providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<TripInfoPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new TripInfoPresenter_MembersInjector(
        tripRepositoryProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(TripInfoPresenter instance) {
    // The order matches TripInfoPresenter_Factory.get, so both paths fill the presenter the same
    // way. If a provider throws, the fields set before it keep their new values and the rest are
    // left as they were.
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * Plain assignment to the presenter's field with no null check, so a null repository is stored
   * as is and any earlier value is overwritten.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter.tripRepository")
  public static void injectTripRepository(
      TripInfoPresenter instance, TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter.orderRepository")
  public static void injectOrderRepository(
      TripInfoPresenter instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter.profileRepository")
  public static void injectProfileRepository(
      TripInfoPresenter instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Same direct field write as the other setters; DaggerTripInfoComponent passes a fresh
   * CurrentDriverRepository here, not the one it gives to ProfileRepository.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(
      TripInfoPresenter instance, CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
