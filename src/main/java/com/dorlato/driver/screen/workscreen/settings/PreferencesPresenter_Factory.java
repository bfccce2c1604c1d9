/*
 * Builds PreferencesPresenter instances for dependency injection. get constructs the presenter
 * with the view from its provider, then sets the four repository fields through the members
 * injector, so the repositories are available only after construction and never inside the
 * constructor. Every call to get queries all providers again, so whether instances are shared
 * depends on the providers given to create.
 */
package com.dorlato.driver.screen.workscreen.settings;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesPresenter_Factory implements Factory<PreferencesPresenter> {
  // Each provider is queried once per get call, not when the factory is built.
  private final Provider<PreferencesContract.IView> viewProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PreferencesPresenter_Factory(Provider<PreferencesContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public PreferencesPresenter get() {
    // The constructor receives only the view; the repositories are set by field injection
    // afterwards.
    PreferencesPresenter instance = newInstance(viewProvider.get());
    PreferencesPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    PreferencesPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    PreferencesPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    PreferencesPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    // The returned presenter has all four repository fields set, but initCurrentDriver must still
    // be called before its other methods.
    return instance;
  }

  public static PreferencesPresenter_Factory create(
      Provider<PreferencesContract.IView> viewProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    // Only wraps the providers; no provider is called until get.
    return new PreferencesPresenter_Factory(viewProvider, orderRepositoryProvider, profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  // Skips field injection, so a presenter made this way has null repositories unless they are
  // injected separately.
  public static PreferencesPresenter newInstance(PreferencesContract.IView view) {
    return new PreferencesPresenter(view);
  }
}
