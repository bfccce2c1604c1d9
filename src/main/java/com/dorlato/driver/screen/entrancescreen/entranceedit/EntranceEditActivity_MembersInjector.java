/*
 * Sets the presenter field of an EntranceEditActivity from a provider. injectMembers fetches a
 * presenter on each call and passes it to the static injectPresenter. Code that already holds a
 * presenter can call injectPresenter directly.
 */
package com.dorlato.driver.screen.entrancescreen.entranceedit;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EntranceEditActivity_MembersInjector
    implements MembersInjector<EntranceEditActivity> {
  private final Provider<EntranceEditPresenter> presenterProvider;

  public EntranceEditActivity_MembersInjector(Provider<EntranceEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EntranceEditActivity> create(
      Provider<EntranceEditPresenter> presenterProvider) {
    return new EntranceEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EntranceEditActivity instance) {
    // The provider is asked again on each call, so whether two injections share one presenter
    // depends on the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.entrancescreen.entranceedit.EntranceEditActivity.presenter")
  public static void injectPresenter(
      EntranceEditActivity instance, EntranceEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
