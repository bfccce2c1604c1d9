/*
 * Writes five repository fields into an ActiveTripPresenter that already exists: trip, order,
 * profile, preferences and current driver. injectMembers fetches one value from each stored
 * provider and passes it to the matching static setter. ActiveTripPresenter_Factory calls the same
 * setters right after building the presenter with its view. Each setter assigns its field
 * directly, so renaming one of those fields or making it private breaks the matching setter.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ActiveTripPresenter_MembersInjector implements MembersInjector<ActiveTripPresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Keeps the five providers unresolved, and values are fetched only inside injectMembers.
   */
  public ActiveTripPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Wraps the providers in a new injector, with the same parameter order as the constructor.
   */
  public static MembersInjector<ActiveTripPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ActiveTripPresenter_MembersInjector(
        tripRepositoryProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        preferencesRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ActiveTripPresenter instance) {
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation names the field this setter writes, and the value passed in is stored
   * unchanged, with no null check.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter.tripRepository")
  public static void injectTripRepository(ActiveTripPresenter instance,
      TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  /**
   * Like the other setters, this only assigns the field and returns, without calling the
   * repository or touching the presenter's view.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter.orderRepository")
  public static void injectOrderRepository(ActiveTripPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter.profileRepository")
  public static void injectProfileRepository(ActiveTripPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter.preferencesRepository")
  public static void injectPreferencesRepository(ActiveTripPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  /**
   * This is the last field set in both injectMembers and the factory's get, so the other four
   * repositories are already assigned when it runs.
   */
  @InjectedFieldSignature(
      "com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(ActiveTripPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
