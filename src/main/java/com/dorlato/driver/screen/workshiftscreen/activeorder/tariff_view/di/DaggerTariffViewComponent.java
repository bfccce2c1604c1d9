/*
 * Builds and wires the tariff view's dependencies for a TariffViewFragment. The Builder collects
 * the view module, an optional API module and the network component. The constructor stores them
 * and sets up a cached view provider. Each inject call then builds a fresh TariffViewPresenter
 * around that cached view, fills its order, profile and current-driver repositories, and assigns
 * it to the fragment. The repositories are rebuilt on every request rather than held in fields, so
 * the view is the only object shared between injections.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.di;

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
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewContract;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.activeorder.tariff_view.TariffViewPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerTariffViewComponent implements TariffViewComponent {
  // Source of the Retrofit instance that every API object in this component is built from.
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  // Set once in initialize and wrapped in DoubleCheck, so the module's view is fetched on the
  // first get and the same object is returned after that.
  private Provider<TariffViewContract.IView> provideViewProvider;

  private DaggerTariffViewComponent(TariffViewModule tariffViewModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(tariffViewModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Calls the module's provideGootaxApi with the network component's Retrofit on every call. A
  // null Retrofit raises NullPointerException with the message below instead of reaching the
  // module.
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  // Builds a new OrderRepository on each call, each with its own getGootaxApi result.
  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  // The profile repository needs field injection after construction, so it passes through
  // injectProfileRepository before being returned.
  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private TariffViewPresenter getTariffViewPresenter() {
    // Uses the cached view, so two inject calls on the same component give two presenters that
    // share one view.
    return injectTariffViewPresenter(TariffViewPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final TariffViewModule tariffViewModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(TariffViewModule_ProvideViewFactory.create(tariffViewModuleParam));
  }

  @Override
  public void inject(TariffViewFragment fragment) {
    injectTariffViewFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TariffViewPresenter injectTariffViewPresenter(TariffViewPresenter instance) {
    // Fields are filled in the order order, profile, then current driver. The presenter's
    // CurrentDriverRepository is a separate instance from the one inside its ProfileRepository.
    TariffViewPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    TariffViewPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    TariffViewPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TariffViewFragment injectTariffViewFragment(TariffViewFragment instance) {
    // The fragment receives a freshly built presenter, so calling inject again on the same
    // fragment replaces the previous one.
    TariffViewFragment_MembersInjector.injectPresenter(instance, getTariffViewPresenter());
    return instance;
  }

  public static final class Builder {
    private TariffViewModule tariffViewModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a bad argument is caught at the call site
     * rather than in build.
     */
    public Builder tariffViewModule(TariffViewModule tariffViewModule) {
      this.tariffViewModule = Preconditions.checkNotNull(tariffViewModule);
      return this;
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
     * The tariff view module and the network component must be set, or build throws
     * IllegalStateException naming the missing class. The API module is optional.
     */
    public TariffViewComponent build() {
      Preconditions.checkBuilderRequirement(tariffViewModule, TariffViewModule.class);
      // Falls back to a default GootaxApiModule when none was supplied.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTariffViewComponent(tariffViewModule, gootaxApiModule, networkComponent);
    }
  }
}
