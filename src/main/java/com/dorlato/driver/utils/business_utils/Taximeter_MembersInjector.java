/*
 * Sets the order and work shift repositories on a Taximeter that already exists, through its
 * setter methods rather than by writing fields. injectMembers reads both providers and hands the
 * values to the two static methods, which Taximeter_Factory and DaggerTaximeterComponent also call
 * directly.
 */
package com.dorlato.driver.utils.business_utils;

import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Taximeter_MembersInjector implements MembersInjector<Taximeter> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  public Taximeter_MembersInjector(Provider<OrderRepository> orderRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
  }

  public static MembersInjector<Taximeter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    return new Taximeter_MembersInjector(orderRepositoryProvider, workShiftRepositoryProvider);
  }

  @Override
  public void injectMembers(Taximeter instance) {
    // The order repository is set before the work shift repository, and each call reads each
    // provider anew, so what the instance receives depends on how those providers are scoped.
    injectSetOrderRepository$app_release(instance, orderRepositoryProvider.get());
    injectSetWorkShiftRepository$app_release(instance, workShiftRepositoryProvider.get());
  }

  /**
   * No null check is made here; whatever value is passed goes straight to the setter.
   */
  public static void injectSetOrderRepository$app_release(Taximeter instance,
      OrderRepository orderRepository) {
    instance.setOrderRepository$app_release(orderRepository);
  }

  public static void injectSetWorkShiftRepository$app_release(Taximeter instance,
      WorkShiftRepository workShiftRepository) {
    instance.setWorkShiftRepository$app_release(workShiftRepository);
  }
}
