/*
 * Builds a fully wired ActiveOrderPresenter in two steps. The view is passed to the constructor,
 * then six collaborators are written into fields using the static methods of
 * ActiveOrderPresenter_MembersInjector. The factory keeps only providers, so each get call
 * receives whatever those providers return at that moment.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.business_utils.TotalCalculation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveOrderPresenter_Factory implements Factory<ActiveOrderPresenter> {
  private final Provider<ActiveOrderContract.IView> viewProvider;

  private final Provider<Taximeter> taximeterProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TotalCalculation> totalCalculationProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;

  /**
   * The providers are stored unused; a get call is the first point at which any of them is asked
   * for a value.
   */
  public ActiveOrderPresenter_Factory(Provider<ActiveOrderContract.IView> viewProvider,
      Provider<Taximeter> taximeterProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.taximeterProvider = taximeterProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.totalCalculationProvider = totalCalculationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
  }

  @Override
  public ActiveOrderPresenter get() {
    // Construction comes first, so while the ActiveOrderPresenter constructor runs, only the view
    // is available and this factory has not yet assigned the six injected fields.
    ActiveOrderPresenter instance = newInstance(viewProvider.get());
    // The field order here matches ActiveOrderPresenter_MembersInjector.injectMembers, and each
    // provider is queried exactly once per get call.
    ActiveOrderPresenter_MembersInjector.injectTaximeter(instance, taximeterProvider.get());
    ActiveOrderPresenter_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    ActiveOrderPresenter_MembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
    ActiveOrderPresenter_MembersInjector.injectTotalCalculation(instance, totalCalculationProvider.get());
    ActiveOrderPresenter_MembersInjector.injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    ActiveOrderPresenter_MembersInjector.injectCurrentDriverRepository(instance, currentDriverRepositoryProvider.get());
    // A new presenter is returned on every get call, because get always goes through newInstance.
    return instance;
  }

  /**
   * Static factory that forwards the seven providers unchanged to the constructor.
   */
  public static ActiveOrderPresenter_Factory create(
      Provider<ActiveOrderContract.IView> viewProvider, Provider<Taximeter> taximeterProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TotalCalculation> totalCalculationProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CurrentDriverRepository> currentDriverRepositoryProvider) {
    return new ActiveOrderPresenter_Factory(viewProvider, taximeterProvider, orderRepositoryProvider, profileRepositoryProvider, totalCalculationProvider, preferencesRepositoryProvider, currentDriverRepositoryProvider);
  }

  /**
   * Creates a presenter with only its view set and no fields injected; a caller using this
   * directly must supply the rest.
   */
  public static ActiveOrderPresenter newInstance(ActiveOrderContract.IView view) {
    return new ActiveOrderPresenter(view);
  }
}
