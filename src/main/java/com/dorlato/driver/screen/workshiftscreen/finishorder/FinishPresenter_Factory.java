/*
 * Builds a FinishPresenter in two phases: the view goes through the constructor, then the order,
 * total-calculation, profile and current-driver dependencies are assigned as fields through
 * FinishPresenter_MembersInjector's static setters. Each get() call asks every provider once, so
 * whether instances are shared depends only on the providers passed in.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishPresenter_Factory implements Factory<FinishPresenter> {
  private final Provider<FinishContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<TotalCalculation> totalCalculationProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FinishPresenter_Factory(
      Provider<FinishContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.totalCalculationProvider = totalCalculationProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public FinishPresenter get() {
    // The four injected fields are still unset while the FinishPresenter constructor runs, so that
    // constructor cannot rely on them; they are filled only by the calls that follow.
    FinishPresenter instance = newInstance(viewProvider.get());
    FinishPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    FinishPresenter_MembersInjector.injectTotalCalculation(instance, totalCalculationProvider.get());
    FinishPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    FinishPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; the five providers are stored unchanged and none is
   * queried until get() runs.
   */
  public static FinishPresenter_Factory create(
      Provider<FinishContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FinishPresenter_Factory(viewProvider, orderRepositoryProvider, totalCalculationProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Constructs with the view only and skips field injection, so the caller must set the remaining
   * fields itself, as DaggerFinishComponent does.
   */
  public static FinishPresenter newInstance(FinishContract.IView view) {
    return new FinishPresenter(view);
  }
}
