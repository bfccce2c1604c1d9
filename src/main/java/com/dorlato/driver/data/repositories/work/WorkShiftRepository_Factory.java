/*
 * Builds WorkShiftRepository objects. get() constructs one with a GootaxApi from its provider,
 * then injects a CurrentDriverRepository into its public field through
 * WorkShiftRepository_MembersInjector, so callers receive it with both dependencies set. Each
 * get() call makes a new repository with its own cached driver and position.
 */
package com.dorlato.driver.data.repositories.work;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkShiftRepository_Factory implements Factory<WorkShiftRepository> {
  private final Provider<GootaxApi> gootaxApiProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public WorkShiftRepository_Factory(Provider<GootaxApi> gootaxApiProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public WorkShiftRepository get() {
    WorkShiftRepository instance = newInstance(gootaxApiProvider.get());
    // Must come after newInstance, since the field can be set only once the object exists;
    // handleResponse relies on it through init().
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static WorkShiftRepository_Factory create(Provider<GootaxApi> gootaxApiProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new WorkShiftRepository_Factory(gootaxApiProvider, currentDriverRepositoryProvider);
  }

  public static WorkShiftRepository newInstance(GootaxApi gootaxApi) {
    return new WorkShiftRepository(gootaxApi);
  }
}
