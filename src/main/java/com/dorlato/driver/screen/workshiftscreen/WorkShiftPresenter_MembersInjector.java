/*
 * Fills the five repository fields of an existing WorkShiftPresenter from Dagger providers, using
 * field injection rather than constructor arguments. The providers are captured once, by the
 * constructor or create, and each injectMembers call asks every provider for a value and writes it
 * straight into the matching presenter field. The static inject methods do the writing and can be
 * called on their own, so other wiring code can set a single field without holding a provider. The
 * writes are plain field assignments from another class, so the presenter's fields must be
 * non-private and in this package.
 */
package com.dorlato.driver.screen.workshiftscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds no state beyond its providers, so one injector can be reused for any number of presenter
 * instances.
 */
public final class WorkShiftPresenter_MembersInjector implements MembersInjector<WorkShiftPresenter> {
  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * Stores the providers without calling them, so nothing is fetched until injectMembers runs.
   */
  public WorkShiftPresenter_MembersInjector(Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Static entry point that only forwards to the constructor; it returns the MembersInjector
   * interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<WorkShiftPresenter> create(
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftPresenter_MembersInjector(
        tripRepositoryProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        workShiftRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(WorkShiftPresenter instance) {
    // Each provider is queried once per call, in this fixed order, and its result is assigned with
    // no null check, so a null from a provider ends up in the field. Calling this again on the
    // same instance overwrites all five fields with fresh provider results.
    injectTripRepository(instance, tripRepositoryProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string names the exact field that the method below assigns, so it must change
   * if that field is renamed or moved.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftPresenter.tripRepository")
  public static void injectTripRepository(WorkShiftPresenter instance, TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftPresenter.orderRepository")
  public static void injectOrderRepository(WorkShiftPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftPresenter.profileRepository")
  public static void injectProfileRepository(WorkShiftPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(WorkShiftPresenter instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.WorkShiftPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(WorkShiftPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
