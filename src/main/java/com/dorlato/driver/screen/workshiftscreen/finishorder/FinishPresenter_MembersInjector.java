/*
 * Fills FinishPresenter's order, total-calculation, profile and current-driver fields after the
 * object exists. injectMembers pulls one value from each stored provider and hands it to a static
 * setter. FinishPresenter_Factory and DaggerFinishComponent call the same static setters directly,
 * so those fields are written in one place whichever path builds the presenter.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FinishPresenter_MembersInjector implements MembersInjector<FinishPresenter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<TotalCalculation> totalCalculationProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public FinishPresenter_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.totalCalculationProvider = totalCalculationProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; no provider is queried until
   * injectMembers runs.
   */
  public static MembersInjector<FinishPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new FinishPresenter_MembersInjector(orderRepositoryProvider, totalCalculationProvider, profileRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(FinishPresenter instance) {
    // The order is fixed: order repository, total calculation, profile repository, current driver
    // repository. Each provider's get() runs once per injectMembers call, so injecting the same
    // presenter twice overwrites its fields with whatever the providers return the second time.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectTotalCalculation(instance, totalCalculationProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; the direct assignment
   * needs that field to stay visible within this package, since a private field could not be
   * reached from here.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter.orderRepository")
  public static void injectOrderRepository(FinishPresenter instance,
      OrderRepository orderRepository) {
    // No null check is made, so a null argument is stored as is.
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter.totalCalculation")
  public static void injectTotalCalculation(FinishPresenter instance,
      TotalCalculation totalCalculation) {
    instance.totalCalculation = totalCalculation;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter.profileRepository")
  public static void injectProfileRepository(FinishPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(FinishPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
