/*
 * Builds a ready Taximeter in two steps: the Context goes to the constructor, then the order and
 * work shift repositories are set through Taximeter_MembersInjector's static setters. create only
 * stores the three providers, and each get call reads every provider once and returns a new
 * Taximeter.
 */
package com.dorlato.driver.utils.business_utils;

import android.content.Context;

import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Taximeter_Factory implements Factory<Taximeter> {
  private final Provider<Context> contextProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  public Taximeter_Factory(Provider<Context> contextProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
  }

  @Override
  public Taximeter get() {
    // Construction must come first; until the two setter calls below run, the new Taximeter holds
    // no repositories.
    Taximeter instance = newInstance(contextProvider.get());
    Taximeter_MembersInjector.injectSetOrderRepository$app_release(instance, orderRepositoryProvider.get());
    Taximeter_MembersInjector.injectSetWorkShiftRepository$app_release(instance, workShiftRepositoryProvider.get());
    return instance;
  }

  public static Taximeter_Factory create(Provider<Context> contextProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    return new Taximeter_Factory(contextProvider, orderRepositoryProvider, workShiftRepositoryProvider);
  }

  /**
   * Takes only the Context, so a caller using this directly must set both repositories itself.
   */
  public static Taximeter newInstance(Context context) {
    return new Taximeter(context);
  }
}
