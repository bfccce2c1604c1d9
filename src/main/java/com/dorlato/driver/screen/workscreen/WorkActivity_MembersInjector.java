/*
 * Copies Dagger-provided values into WorkActivity's two injected fields. injectMembers asks each
 * Provider for an instance and passes it to a static setter that writes the field directly.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkActivity_MembersInjector implements MembersInjector<WorkActivity> {
  // get() is called on each injectMembers call, so whether an instance is new or shared depends on
  // each binding's scope.
  private final Provider<WorkPresenter> presenterProvider;

  private final Provider<TaxiServiceRepository> taxiServiceRepositoryProvider;

  public WorkActivity_MembersInjector(Provider<WorkPresenter> presenterProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.taxiServiceRepositoryProvider = taxiServiceRepositoryProvider;
  }

  public static MembersInjector<WorkActivity> create(Provider<WorkPresenter> presenterProvider,
      Provider<TaxiServiceRepository> taxiServiceRepositoryProvider) {
    return new WorkActivity_MembersInjector(presenterProvider, taxiServiceRepositoryProvider);
  }

  @Override
  public void injectMembers(WorkActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTaxiServiceRepository(instance, taxiServiceRepositoryProvider.get());
  }

  // These setters assign the fields directly, which is why presenter and taxiServiceRepository
  // cannot be private.
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.WorkActivity.presenter")
  public static void injectPresenter(WorkActivity instance, WorkPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.WorkActivity.taxiServiceRepository")
  public static void injectTaxiServiceRepository(WorkActivity instance,
      TaxiServiceRepository taxiServiceRepository) {
    instance.taxiServiceRepository = taxiServiceRepository;
  }
}
