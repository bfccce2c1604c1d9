/*
 * Dagger factory that builds WorkShiftPresenter. The view is passed through the constructor, and
 * the five repositories are set afterwards through the members injector. Each get call asks every
 * provider again and returns a new presenter, so any sharing of instances depends on the providers
 * it was given.
 */
package com.dorlato.driver.screen.workshiftscreen;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkShiftPresenter_Factory implements Factory<WorkShiftPresenter> {
  /**
   * Supplies the constructor argument; the other five providers feed field injection after
   * construction.
   */
  private final Provider<WorkShiftContract.IView> viewProvider;

  private final Provider<TripRepository> tripRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkShiftPresenter_Factory(Provider<WorkShiftContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public WorkShiftPresenter get() {
    // The presenter is built before field injection, so its repositories are still unset while the
    // constructor runs; the constructor only stores the view.
    WorkShiftPresenter instance = newInstance(viewProvider.get());
    // Each injector call assigns one public @Inject field, and all five must finish before the
    // presenter's repository-based methods are used.
    WorkShiftPresenter_MembersInjector.injectTripRepository(instance, tripRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    WorkShiftPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is requested from them until get is called.
   */
  public static WorkShiftPresenter_Factory create(Provider<WorkShiftContract.IView> viewProvider,
      Provider<TripRepository> tripRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftPresenter_Factory(viewProvider, tripRepositoryProvider, orderRepositoryProvider, profileRepositoryProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Calls the package-private constructor, which works only because this factory shares the
   * presenter's package.
   */
  public static WorkShiftPresenter newInstance(WorkShiftContract.IView view) {
    return new WorkShiftPresenter(view);
  }
}
