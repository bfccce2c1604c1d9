/*
 * Puts a presenter into MainWorkFragment's package-visible field: injectMembers takes one from
 * presenterProvider and hands it to injectPresenter, which can also be called directly with a
 * ready-made presenter.
 */
package com.dorlato.driver.screen.workscreen.main;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainWorkFragment_MembersInjector
    implements MembersInjector<MainWorkFragment> {
  private final Provider<MainWorkPresenter> presenterProvider;

  public MainWorkFragment_MembersInjector(Provider<MainWorkPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainWorkFragment> create(
      Provider<MainWorkPresenter> presenterProvider) {
    return new MainWorkFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainWorkFragment instance) {
    // Each call asks the provider again, so whether fragments share a presenter depends on how the
    // provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.main.MainWorkFragment.presenter")
  public static void injectPresenter(MainWorkFragment instance, MainWorkPresenter presenter) {
    instance.presenter = presenter;
  }
}
