/*
 * Assigns the seven injected dependencies of a MainService: a taximeter, a socket service, and
 * repositories for orders, profile, work shift, preferences and the current driver. One provider
 * per dependency is held in a final field, set by the constructor or by create, which only
 * forwards its arguments. injectMembers asks each provider for a value in a fixed order and passes
 * it to the matching public static setter. The setter writes the same-named field on the instance
 * directly, so MainService must keep those fields non-private and in this package. The setters can
 * also be called on their own to fill a single field.
 */
package com.dorlato.driver.data.services;

import com.dorlato.driver.data.network.socket.SocketService;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.utils.business_utils.Taximeter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainService_MembersInjector implements MembersInjector<MainService> {
  /**
   * Fields are final and set only in the constructor, so an injector always uses the providers it
   * was created with.
   */
  private final Provider<Taximeter> taximeterProvider;

  private final Provider<SocketService> socketServiceProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * All seven parameters have distinct types, so passing them in the wrong order fails to compile
   * rather than wiring the wrong object.
   */
  public MainService_MembersInjector(Provider<Taximeter> taximeterProvider,
      Provider<SocketService> socketServiceProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.taximeterProvider = taximeterProvider;
    this.socketServiceProvider = socketServiceProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<MainService> create(Provider<Taximeter> taximeterProvider,
      Provider<SocketService> socketServiceProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    // Equivalent to the constructor; it forwards the seven providers in the same order.
    return new MainService_MembersInjector(taximeterProvider, socketServiceProvider, orderRepositoryProvider, profileRepositoryProvider, workShiftRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(MainService instance) {
    // Providers are queried once per call, taximeter first and the current-driver repository last.
    // If a provider throws, the fields after it stay unassigned, and an instance injected twice
    // gets a fresh get result for every field.
    injectTaximeter(instance, taximeterProvider.get());
    injectSocketService(instance, socketServiceProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * Each setter's annotation names the exact field it writes, so renaming a field in MainService
   * means changing the matching string as well.
   */
  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.taximeter")
  public static void injectTaximeter(MainService instance, Taximeter taximeter) {
    instance.taximeter = taximeter;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.socketService")
  public static void injectSocketService(MainService instance, SocketService socketService) {
    // Like the other setters, this writes the value with no null check or copy, so the instance
    // shares whatever object the provider returned.
    instance.socketService = socketService;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.orderRepository")
  public static void injectOrderRepository(MainService instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.profileRepository")
  public static void injectProfileRepository(MainService instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.workShiftRepository")
  public static void injectWorkShiftRepository(MainService instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.preferencesRepository")
  public static void injectPreferencesRepository(MainService instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.data.services.MainService.currentDriverRepository")
  public static void injectCurrentDriverRepository(MainService instance,
      CurrentDriverRepository currentDriverRepository) {
    // The current-driver repository is assigned last, after the other six fields are already set.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
