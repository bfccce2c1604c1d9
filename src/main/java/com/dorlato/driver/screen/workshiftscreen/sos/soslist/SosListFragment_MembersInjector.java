/*
 * Sets the presenter field of a SosListFragment in one of two ways. injectMembers takes a value
 * from the held provider and passes it on. The static injectPresenter is also called directly by
 * DaggerSosListComponent with a presenter that the component built itself.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SosListFragment_MembersInjector implements MembersInjector<SosListFragment> {
  private final Provider<SosListPresenter> presenterProvider;

  public SosListFragment_MembersInjector(Provider<SosListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SosListFragment> create(
      Provider<SosListPresenter> presenterProvider) {
    return new SosListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SosListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListFragment.presenter")
  public static void injectPresenter(SosListFragment instance, SosListPresenter presenter) {
    // This is a direct field write from the same package, so the field has to stay non-private and
    // keep the name recorded in the annotation above.
    instance.presenter = presenter;
  }
}
