/*
 * Builds the object graph for the active order screen and fills in an ActiveOrderFragment's
 * fields. The Builder collects the modules and the NetworkComponent, and build checks them. The
 * constructor then stores the network component and the API module, and initialize creates the two
 * cached providers. Each inject call walks down from the fragment to its presenter, then to the
 * presenter's repositories, taximeter and TotalCalculation. Every object is built fresh on each
 * request, except the view and the taximeter, which are cached per component instance.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.TaximeterModule_ProvideTaximeterFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderContract;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderPresenter_MembersInjector;
import com.dorlato.driver.utils.business_utils.Taximeter;
import com.dorlato.driver.utils.business_utils.TotalCalculation;
import com.dorlato.driver.utils.business_utils.TotalCalculation_Factory;
import com.dorlato.driver.utils.business_utils.TotalCalculation_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActiveOrderComponent implements ActiveOrderComponent {
  /**
   * DoubleCheck caches the first result, so every presenter built by this component receives the
   * same view object.
   */
  private Provider<ActiveOrderContract.IView> provideViewProvider;

  /**
   * Also cached through DoubleCheck, giving one Taximeter per component instance, shared by every
   * presenter injected through it.
   */
  private Provider<Taximeter> provideTaximeterProvider;

  /**
   * Kept as fields because GootaxApi is not cached: getGootaxApi asks this module and the network
   * component again on every call.
   */
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerActiveOrderComponent(ActiveOrderModule activeOrderModuleParam, GootaxApiModule gootaxApiModuleParam, TaximeterModule taximeterModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(activeOrderModuleParam, gootaxApiModuleParam, taximeterModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Reads retrofit from the network component on each call, and a null there throws
    // NullPointerException. Each OrderRepository and ProfileRepository built below triggers its
    // own call.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    // A new repository per request, so the fragment, the presenter and TotalCalculation each hold
    // a distinct OrderRepository.
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // Constructed through the factory with the API first, then field-injected, so its preferences
    // and current driver repositories are set only after the constructor has run.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private TotalCalculation getTotalCalculation() {
    return injectTotalCalculation(TotalCalculation_Factory.newInstance());
  }

  private ActiveOrderPresenter getActiveOrderPresenter() {
    // The presenter is constructed with the cached view and only afterwards receives its field
    // dependencies.
    return injectActiveOrderPresenter(ActiveOrderPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActiveOrderModule activeOrderModuleParam, final GootaxApiModule gootaxApiModuleParam, final TaximeterModule taximeterModuleParam, final NetworkComponent networkComponentParam) {
    // Providers must exist before any inject call, because getActiveOrderPresenter and
    // injectActiveOrderPresenter read these two fields.
    this.provideViewProvider = DoubleCheck.provider(ActiveOrderModule_ProvideViewFactory.create(activeOrderModuleParam));
    this.provideTaximeterProvider = DoubleCheck.provider(TaximeterModule_ProvideTaximeterFactory.create(taximeterModuleParam));
  }

  @Override
  public void inject(ActiveOrderFragment fragment) {
    // A single call builds a lot. Three OrderRepositories are made, for the fragment, the
    // presenter and TotalCalculation, plus two ProfileRepositories, so getGootaxApi runs five
    // times. It also creates four CurrentDriverRepositories and three PreferencesRepositories.
    injectActiveOrderFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // These new instances are not shared with the presenter's own preferences or current driver
    // repositories.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TotalCalculation injectTotalCalculation(TotalCalculation instance) {
    // TotalCalculation gets its own OrderRepository and ProfileRepository, separate from the ones
    // injected into the presenter alongside it.
    TotalCalculation_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    TotalCalculation_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    TotalCalculation_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ActiveOrderPresenter injectActiveOrderPresenter(ActiveOrderPresenter instance) {
    // The same Taximeter goes to every presenter this component builds, because the provider is
    // cached.
    ActiveOrderPresenter_MembersInjector.injectTaximeter(instance, provideTaximeterProvider.get());
    ActiveOrderPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    ActiveOrderPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    ActiveOrderPresenter_MembersInjector.injectTotalCalculation(instance, getTotalCalculation());
    ActiveOrderPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ActiveOrderPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ActiveOrderFragment injectActiveOrderFragment(ActiveOrderFragment instance) {
    // The presenter is built before the fragment's repository, and the two end up holding
    // different OrderRepository instances.
    ActiveOrderFragment_MembersInjector.injectPresenter(instance, getActiveOrderPresenter());
    ActiveOrderFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    return instance;
  }

  public static final class Builder {
    private ActiveOrderModule activeOrderModule;

    private GootaxApiModule gootaxApiModule;

    private TaximeterModule taximeterModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder activeOrderModule(ActiveOrderModule activeOrderModule) {
      // Passing null throws NullPointerException at once, here in the setter rather than later in
      // build; the other three setters behave the same way.
      this.activeOrderModule = Preconditions.checkNotNull(activeOrderModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder taximeterModule(TaximeterModule taximeterModule) {
      this.taximeterModule = Preconditions.checkNotNull(taximeterModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * Three inputs are mandatory: activeOrderModule, taximeterModule and networkComponent.
     * checkBuilderRequirement throws IllegalStateException naming the missing class if any of them
     * was never set.
     */
    public ActiveOrderComponent build() {
      Preconditions.checkBuilderRequirement(activeOrderModule, ActiveOrderModule.class);
      // GootaxApiModule is the only optional input: if none was given, a default instance is
      // created here.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(taximeterModule, TaximeterModule.class);
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerActiveOrderComponent(activeOrderModule, gootaxApiModule, taximeterModule, networkComponent);
    }
  }
}
