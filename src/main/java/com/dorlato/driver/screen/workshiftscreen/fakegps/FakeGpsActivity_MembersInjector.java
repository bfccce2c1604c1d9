/*
 * Sets FakeGpsActivity's presenter field from a provider. injectMembers asks the provider for a
 * presenter and passes it to the static injectPresenter, which can also be called directly with a
 * ready instance.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FakeGpsActivity_MembersInjector implements MembersInjector<FakeGpsActivity> {
  private final Provider<FakeGpsPresenter> presenterProvider;

  public FakeGpsActivity_MembersInjector(Provider<FakeGpsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FakeGpsActivity> create(
      Provider<FakeGpsPresenter> presenterProvider) {
    return new FakeGpsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FakeGpsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity.presenter")
  public static void injectPresenter(FakeGpsActivity instance, FakeGpsPresenter presenter) {
    // Writes the field directly, which works because presenter is package-private and this class
    // shares its package.
    instance.presenter = presenter;
  }
}
