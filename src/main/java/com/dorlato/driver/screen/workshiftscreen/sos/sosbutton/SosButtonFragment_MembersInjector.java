/*
 * Dagger members injector for SosButtonFragment: it holds providers for the presenter and the
 * work-shift repository and writes one value from each into the fragment's fields. The static
 * inject methods let the component set the fields directly without building this object.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SosButtonFragment_MembersInjector implements MembersInjector<SosButtonFragment> {
  private final Provider<SosButtonPresenter> presenterProvider;

  private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

  public SosButtonFragment_MembersInjector(Provider<SosButtonPresenter> presenterProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.workShiftRepositoryProvider = workShiftRepositoryProvider;
  }

  public static MembersInjector<SosButtonFragment> create(
      Provider<SosButtonPresenter> presenterProvider,
      Provider<WorkShiftRepository> workShiftRepositoryProvider) {
    return new SosButtonFragment_MembersInjector(presenterProvider, workShiftRepositoryProvider);
  }

  @Override
  public void injectMembers(SosButtonFragment instance) {
    // Each call asks the providers again, so whether the fragment gets new or shared objects
    // depends on the providers passed in.
    injectPresenter(instance, presenterProvider.get());
    injectWorkShiftRepository(instance, workShiftRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.sosbutton.SosButtonFragment.presenter")
  public static void injectPresenter(SosButtonFragment instance, SosButtonPresenter presenter) {
    // Direct field assignment works because presenter is package-private and this class shares its
    // package.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.sosbutton.SosButtonFragment.workShiftRepository")
  public static void injectWorkShiftRepository(SosButtonFragment instance,
      WorkShiftRepository workShiftRepository) {
    instance.workShiftRepository = workShiftRepository;
  }
}
