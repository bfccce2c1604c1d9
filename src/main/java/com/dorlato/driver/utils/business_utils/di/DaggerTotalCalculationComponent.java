/*
 * Fills a TotalCalculation's order, profile and current driver repositories using a Retrofit
 * instance from a required NetworkComponent. The Builder accepts that component and an optional
 * GootaxApiModule, defaulting the module on build. Each inject call creates new OrderRepository
 * and ProfileRepository objects, each on a separately obtained GootaxApi, plus new
 * CurrentDriverRepository objects: one inside the ProfileRepository and another assigned straight
 * to TotalCalculation, so the two are distinct instances.
 */
package com.dorlato.driver.utils.business_utils.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.utils.business_utils.TotalCalculation;
import com.dorlato.driver.utils.business_utils.TotalCalculation_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class DaggerTotalCalculationComponent implements TotalCalculationComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerTotalCalculationComponent(GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Fails with a NullPointerException carrying this message if NetworkComponent.retrofit returns
    // null; it is called once for each repository that needs the API.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // Built on a GootaxApi first, then given its preferences and current driver repositories, so
    // it is complete only once injectProfileRepository returns.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  @Override
  public void inject(TotalCalculation totalCalculation) {
    // The caller creates the instance; this only assigns fields, and calling it again replaces
    // them with fresh repositories.
    injectTotalCalculation(totalCalculation);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TotalCalculation injectTotalCalculation(TotalCalculation instance) {
    TotalCalculation_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    TotalCalculation_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This is a new CurrentDriverRepository, not the one given to the ProfileRepository above.
    TotalCalculation_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * Without a GootaxApiModule a new default one is used; without a NetworkComponent
     * checkBuilderRequirement throws an IllegalStateException.
     */
    public TotalCalculationComponent build() {
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTotalCalculationComponent(gootaxApiModule, networkComponent);
    }
  }
}
