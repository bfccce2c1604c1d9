/*
 * Dagger factory for SosButtonPresenter that builds it in two steps: the constructor receives the
 * view, then the work-shift and current-driver repositories are set on its public fields. The
 * component does the same steps itself through newInstance and the members injector, so both paths
 * yield a presenter wired the same way.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SosButtonPresenter_Factory implements Factory<SosButtonPresenter> {
  private final Provider<SosButtonContract.IView> viewProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public SosButtonPresenter_Factory(
      Provider<SosButtonContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public SosButtonPresenter get() {
    // Each get builds a new presenter; only the providers decide whether the view and repositories
    // are shared.
    SosButtonPresenter instance = newInstance(viewProvider.get());
    SosButtonPresenter_MembersInjector.injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    SosButtonPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    return instance;
  }

  public static SosButtonPresenter_Factory create(
      Provider<SosButtonContract.IView> viewProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new SosButtonPresenter_Factory(viewProvider, workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Constructor step only; the repository fields stay null until the inject methods run.
   */
  public static SosButtonPresenter newInstance(SosButtonContract.IView view) {
    return new SosButtonPresenter(view);
  }
}
