/*
 * Builds a ProfileRepository for Dagger in two steps. The constructor receives only the GootaxApi,
 * and the preferences and current-driver repositories are then written into fields through
 * ProfileRepository_MembersInjector. All three providers are queried on every get(), so each call
 * yields a fresh repository wired with whatever those providers return at that moment.
 */
package com.dorlato.driver.data.repositories.profile;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<GootaxApi> gootaxApiProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public ProfileRepository_Factory(
      Provider<GootaxApi> gootaxApiProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.gootaxApiProvider = gootaxApiProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ProfileRepository get() {
    // At this point this factory has not yet set preferencesRepository or currentDriverRepository,
    // so the constructor cannot see them when the object is built this way.
    ProfileRepository instance = newInstance(gootaxApiProvider.get());
    ProfileRepository_MembersInjector.injectPreferencesRepository(
        instance, preferencesRepositoryProvider.get());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(
        instance, currentDriverRepositoryProvider.get());
    // The instance is returned only after both field injections, so callers of get() receive it
    // fully wired.
    return instance;
  }

  public static ProfileRepository_Factory create(
      Provider<GootaxApi> gootaxApiProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ProfileRepository_Factory(
        gootaxApiProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * newInstance runs only the constructor. An instance built with it alone has neither injected
   * field set.
   */
  public static ProfileRepository newInstance(GootaxApi gootaxApi) {
    return new ProfileRepository(gootaxApi);
  }
}
