/*
 * Sets WorkShiftFragment's presenter field from a provider. injectMembers pulls a value from the
 * provider on each call, and the static injectPresenter assigns a given presenter directly.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WorkShiftFragment_MembersInjector implements MembersInjector<WorkShiftFragment> {
  private final Provider<WorkShiftPresenter> presenterProvider;

  public WorkShiftFragment_MembersInjector(Provider<WorkShiftPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkShiftFragment> create(
      Provider<WorkShiftPresenter> presenterProvider) {
    return new WorkShiftFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkShiftFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the exact field assigned here, so the fragment's presenter field must
   * keep this name and stay non-private.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment.presenter")
  public static void injectPresenter(WorkShiftFragment instance, WorkShiftPresenter presenter) {
    instance.presenter = presenter;
  }
}
