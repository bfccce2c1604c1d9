/*
 * Creates an IncomeDetailPresenter in two stages. First the view from viewProvider goes into the
 * constructor. Then the order, profile and current-driver repositories are assigned through
 * IncomeDetailPresenter_MembersInjector's static setters. All four providers are held from
 * construction on and queried on every get call, while newInstance skips field injection entirely.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomeDetailPresenter_Factory implements Factory<IncomeDetailPresenter> {
  private final Provider<IncomeDetailContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public IncomeDetailPresenter_Factory(Provider<IncomeDetailContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public IncomeDetailPresenter get() {
    // Presenter code run from the constructor cannot use the repositories yet, because all three
    // are assigned only after construction finishes.
    IncomeDetailPresenter instance = newInstance(viewProvider.get());
    // Repositories are injected in a fixed order (order, profile, current driver), the same order
    // injectMembers uses in the members injector.
    IncomeDetailPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    IncomeDetailPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    IncomeDetailPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static IncomeDetailPresenter_Factory create(
      Provider<IncomeDetailContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new IncomeDetailPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Returns a presenter whose three repository fields are still unset. DaggerIncomeDetailComponent
   * calls this and then fills them through its own injectIncomeDetailPresenter.
   */
  public static IncomeDetailPresenter newInstance(IncomeDetailContract.IView view) {
    return new IncomeDetailPresenter(view);
  }
}
