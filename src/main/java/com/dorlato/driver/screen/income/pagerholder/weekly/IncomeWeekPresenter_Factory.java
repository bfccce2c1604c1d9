/*
 * Creates IncomeWeekPresenter instances from four providers: the view goes to the constructor, and
 * the three repositories are then set as fields. A factory made through create() holds the
 * providers. The static newInstance() only calls the constructor and leaves the fields for the
 * caller, as DaggerIncomeWeekComponent does.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomeWeekPresenter_Factory implements Factory<IncomeWeekPresenter> {
  private final Provider<IncomeWeekContract.IView> viewProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomeWeekPresenter_Factory(
      Provider<IncomeWeekContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public IncomeWeekPresenter get() {
    // Each get() builds a new presenter and pulls a fresh value from every provider. Whether those
    // values are shared depends on the providers passed in.
    IncomeWeekPresenter instance = newInstance(viewProvider.get());
    IncomeWeekPresenter_MembersInjector.injectProfileRepository(
        instance, profileRepositoryProvider.get());
    IncomeWeekPresenter_MembersInjector.injectOrderRepository(
        instance, orderRepositoryProvider.get());
    IncomeWeekPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static IncomeWeekPresenter_Factory create(
      Provider<IncomeWeekContract.IView> viewProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeWeekPresenter_Factory(
        viewProvider,
        profileRepositoryProvider,
        orderRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  /**
   * Returns a presenter whose repository fields are still null. They must be injected before
   * initWorker() or any request runs, since those calls dereference them.
   */
  public static IncomeWeekPresenter newInstance(IncomeWeekContract.IView view) {
    return new IncomeWeekPresenter(view);
  }
}
