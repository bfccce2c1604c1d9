/*
 * Supplies a DiagnosticsActivity with its presenter field under Dagger's MembersInjector contract:
 * create wraps a presenter Provider, and injectMembers takes one presenter from it per call and
 * passes it to the static injectPresenter, which the component also calls directly.
 */
package com.dorlato.driver.screen.diagnostics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiagnosticsActivity_MembersInjector implements MembersInjector<DiagnosticsActivity> {
  private final Provider<DiagnosticsPresenter> presenterProvider;

  public DiagnosticsActivity_MembersInjector(Provider<DiagnosticsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiagnosticsActivity> create(
      Provider<DiagnosticsPresenter> presenterProvider) {
    return new DiagnosticsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DiagnosticsActivity instance) {
    // The provider is asked again on every call, so whether activities share a presenter depends
    // on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.diagnostics.DiagnosticsActivity.presenter")
  public static void injectPresenter(DiagnosticsActivity instance,
      DiagnosticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
