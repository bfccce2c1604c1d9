/*
 * Dagger members injector for SosButtonPresenter: it stores providers for the two repositories and
 * writes one value from each into the presenter's public fields. The static inject methods are
 * what the component and the presenter factory call after construction, so the presenter's
 * repositories are usable only once both have run.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SosButtonPresenter_MembersInjector implements MembersInjector<SosButtonPresenter> {
  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public SosButtonPresenter_MembersInjector(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<SosButtonPresenter> create(
      Provider<WorkShiftRepository> workShiftRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new SosButtonPresenter_MembersInjector(workShiftRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(SosButtonPresenter instance) {
    // Work-shift repository first, then the current-driver repository; each provider is asked once
    // per call.
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.sosbutton.SosButtonPresenter.workShiftRepository")
  public static void injectWorkShiftRepository(SosButtonPresenter instance,
      WorkShiftRepository workShiftRepository) {
    // Overwrites any earlier value, so injecting twice replaces the repository rather than
    // failing.
    instance.workShiftRepository = workShiftRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.sosbutton.SosButtonPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(SosButtonPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // initWorker reads this field, so it must be set before the fragment calls initWorker.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
