/*
 * Fills the four @Inject repository fields of an existing CreateTripPresenter. injectMembers takes
 * one value from each provider and passes it to the matching static setter. The presenter factory
 * and DaggerCreateTripComponent call the same setters directly, so any new injected field needs a
 * setter here.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreateTripPresenter_MembersInjector implements MembersInjector<CreateTripPresenter> {
  /**
   * Each provider is asked for a value once per injectMembers call.
   */
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public CreateTripPresenter_MembersInjector(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<CreateTripPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    // Only wraps the four providers in a new injector.
    return new CreateTripPresenter_MembersInjector(tripRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(CreateTripPresenter instance) {
    // None of the four assignments reads another field, so their order has no effect on the
    // result.
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The setter can write the protected
   * field directly because this class is in the presenter's package.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter.tripRepository")
  public static void injectTripRepository(CreateTripPresenter instance, TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter.orderRepository")
  public static void injectOrderRepository(CreateTripPresenter instance,
      OrderRepository orderRepository) {
    // Direct assignment with no null check, so a null repository is stored as is.
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter.profileRepository")
  public static void injectProfileRepository(CreateTripPresenter instance,
      ProfileRepository profileRepository) {
    // Same pattern as the other setters: a plain field write.
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(CreateTripPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // Replaces whatever CurrentDriverRepository the presenter held before.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
