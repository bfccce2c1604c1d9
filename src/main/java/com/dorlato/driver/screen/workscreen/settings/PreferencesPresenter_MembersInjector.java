/*
 * Sets the four injected repository fields on an existing PreferencesPresenter. injectMembers
 * takes one value from each provider and passes it to a static setter per field, and the factory
 * calls the same static setters directly after constructing the presenter. The fields are
 * package-visible, which is what lets these setters assign them from the same package.
 */
package com.dorlato.driver.screen.workscreen.settings;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesPresenter_MembersInjector implements MembersInjector<PreferencesPresenter> {
  // Providers are read on each injectMembers call, not at construction.
  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  public PreferencesPresenter_MembersInjector(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  public static MembersInjector<PreferencesPresenter> create(
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new PreferencesPresenter_MembersInjector(orderRepositoryProvider, profileRepositoryProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(PreferencesPresenter instance) {
    // None of the setters reads another field, so the order of these calls does not change the
    // result.
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  // Records the fully qualified name of the field this setter writes, matching the @Inject field
  // in PreferencesPresenter.
  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter.orderRepository")
  public static void injectOrderRepository(PreferencesPresenter instance,
      OrderRepository orderRepository) {
    // Assigns whatever is passed, including null, without a check.
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter.profileRepository")
  public static void injectProfileRepository(PreferencesPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter.preferencesRepository")
  public static void injectPreferencesRepository(PreferencesPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(PreferencesPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    // initCurrentDriver reads this repository first, so it must be set before that call.
    instance.currentDriverRepository = currentDriverRepository;
  }
}
