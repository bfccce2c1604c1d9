/*
 * Sets the fragment's presenter field from a Provider. injectMembers pulls one presenter per call,
 * and the static injectPresenter lets a component assign a presenter it built itself.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkerTariffsFragment_MembersInjector implements MembersInjector<WorkerTariffsFragment> {
  private final Provider<WorkerTariffsPresenter> presenterProvider;

  public WorkerTariffsFragment_MembersInjector(Provider<WorkerTariffsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkerTariffsFragment> create(
      Provider<WorkerTariffsPresenter> presenterProvider) {
    return new WorkerTariffsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkerTariffsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment.presenter")
  public static void injectPresenter(WorkerTariffsFragment instance,
      WorkerTariffsPresenter presenter) {
    // Direct field assignment works because presenter is package-private and this class shares the
    // fragment's package.
    instance.presenter = presenter;
  }
}
