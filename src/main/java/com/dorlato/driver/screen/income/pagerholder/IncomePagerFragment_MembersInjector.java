/*
 * Sets IncomePagerFragment's package-private presenter field. injectMembers takes a presenter from
 * the provider, while the static injectPresenter assigns a given instance and is called directly
 * by DaggerIncomePagerComponent.
 */
package com.dorlato.driver.screen.income.pagerholder;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IncomePagerFragment_MembersInjector implements MembersInjector<IncomePagerFragment> {
  private final Provider<IncomePagerPresenter> presenterProvider;

  public IncomePagerFragment_MembersInjector(Provider<IncomePagerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomePagerFragment> create(
      Provider<IncomePagerPresenter> presenterProvider) {
    return new IncomePagerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IncomePagerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the fully qualified field this method writes.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.income.pagerholder.IncomePagerFragment.presenter")
  public static void injectPresenter(IncomePagerFragment instance,
      IncomePagerPresenter presenter) {
    instance.presenter = presenter;
  }
}
