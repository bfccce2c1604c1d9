/*
 * Writes six collaborators into the fields of an ActiveOrderPresenter after it has been
 * constructed: a Taximeter, a TotalCalculation and four repositories. The static inject methods
 * are shared. ActiveOrderPresenter_Factory calls them directly after building the presenter, while
 * injectMembers runs the same six writes on a presenter that already exists. Each write is a
 * direct assignment to a presenter field, so those fields must be non-private and in this package.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Keeps only providers and no per-instance state, so one injector can serve many presenters.
 */
public final class ActiveOrderPresenter_MembersInjector implements MembersInjector<ActiveOrderPresenter> {
  private final Provider<Taximeter> taximeterProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TotalCalculation> totalCalculationProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * The providers are saved here but not called until injectMembers.
   */
  public ActiveOrderPresenter_MembersInjector(Provider<Taximeter> taximeterProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.taximeterProvider = taximeterProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.totalCalculationProvider = totalCalculationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  /**
   * Returns the MembersInjector interface type; the arguments go to the constructor in the same
   * order.
   */
  public static MembersInjector<ActiveOrderPresenter> create(
      Provider<Taximeter> taximeterProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ActiveOrderPresenter_MembersInjector(
        taximeterProvider,
        orderRepositoryProvider,
        profileRepositoryProvider,
        totalCalculationProvider,
        preferencesRepositoryProvider,
        currentDriverRepositoryProvider);
  }

  @Override
  public void injectMembers(ActiveOrderPresenter instance) {
    // The providers are asked in the same order that ActiveOrderPresenter_Factory.get uses, and
    // each result is assigned without a null check. Running this on a presenter that the factory
    // has already filled replaces all six fields with new provider results.
    injectTaximeter(instance, taximeterProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectTotalCalculation(instance, totalCalculationProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
  }

  /**
   * The annotation string must name the field assigned below, so renaming that field means
   * changing the string with it.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.taximeter")
  public static void injectTaximeter(ActiveOrderPresenter instance, Taximeter taximeter) {
    instance.taximeter = taximeter;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.orderRepository")
  public static void injectOrderRepository(ActiveOrderPresenter instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.profileRepository")
  public static void injectProfileRepository(ActiveOrderPresenter instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Like every inject method here, this can be called alone to set just one field, which is how
   * the factory uses it, once per field.
   */
  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.totalCalculation")
  public static void injectTotalCalculation(ActiveOrderPresenter instance,
      TotalCalculation totalCalculation) {
    instance.totalCalculation = totalCalculation;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.preferencesRepository")
  public static void injectPreferencesRepository(ActiveOrderPresenter instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter.currentDriverRepository")
  public static void injectCurrentDriverRepository(ActiveOrderPresenter instance,
      CurrentDriverRepository currentDriverRepository) {
    instance.currentDriverRepository = currentDriverRepository;
  }
}
