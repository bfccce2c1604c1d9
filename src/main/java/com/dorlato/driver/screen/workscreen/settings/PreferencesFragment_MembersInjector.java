/*
 * Sets PreferencesFragment.presenter from a Provider. injectMembers asks the provider for a
 * presenter on each call and hands it to injectPresenter, which writes the package-visible field
 * directly. That is why the field cannot be private.
 */
package com.dorlato.driver.screen.workscreen.settings;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesFragment_MembersInjector implements MembersInjector<PreferencesFragment> {
  private final Provider<PreferencesPresenter> presenterProvider;

  public PreferencesFragment_MembersInjector(Provider<PreferencesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreferencesFragment> create(
      Provider<PreferencesPresenter> presenterProvider) {
    return new PreferencesFragment_MembersInjector(presenterProvider);
  }

  // Calls presenterProvider.get once per injected instance; whether that returns a shared or a new
  // presenter depends on the provider's binding.
  @Override
  public void injectMembers(PreferencesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.settings.PreferencesFragment.presenter")
  public static void injectPresenter(PreferencesFragment instance,
      PreferencesPresenter presenter) {
    instance.presenter = presenter;
  }
}
