/*
 * Wires the income detail screen: inject(fragment) builds a full IncomeDetailPresenter and places
 * it in the fragment. The presenter's view comes from IncomeDetailModule through a provider
 * wrapped in DoubleCheck, so one component yields one view object. The network API is requested
 * from GootaxApiModule, using NetworkComponent's Retrofit, each time it is needed, and it feeds
 * new OrderRepository and ProfileRepository instances. Every repository is constructed fresh per
 * use, so none is shared between the presenter and the profile repository. The Builder requires
 * the detail module and the network component, while the API module is optional.
 */
package com.dorlato.driver.screen.income.pagerholder.detail_data.di;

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
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailContract;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailFragment;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailFragment_MembersInjector;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter_Factory;
import com.dorlato.driver.screen.income.pagerholder.detail_data.IncomeDetailPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIncomeDetailComponent implements IncomeDetailComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Assigned in initialize, this provider memoizes the view, so every presenter this component
   * creates gets the same view.
   */
  private Provider<IncomeDetailContract.IView> provideViewProvider;

  private DaggerIncomeDetailComponent(IncomeDetailModule incomeDetailModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponent) {
    this.networkComponent = networkComponent;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize must run before any inject call, because getIncomeDetailPresenter reads
    // provideViewProvider, which would otherwise still be null.
    initialize(incomeDetailModuleParam, gootaxApiModuleParam, networkComponent);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // If NetworkComponent's retrofit() returns null, this throws with the quoted message instead
    // of passing null into the API module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    // Each call to this method makes its own getGootaxApi call, so the order and profile
    // repositories receive the API from separate provideGootaxApi calls.
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The profile repository is built with the API, and injectProfileRepository then sets its
    // preferences and current-driver fields before it is returned.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private IncomeDetailPresenter getIncomeDetailPresenter() {
    // Only the view is shared across presenters. The repositories injected by
    // injectIncomeDetailPresenter are new for each presenter.
    return injectIncomeDetailPresenter(IncomeDetailPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final IncomeDetailModule incomeDetailModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponent) {
    // The factory captures the module instance. DoubleCheck makes the first get call the only one
    // that reaches provideView.
    this.provideViewProvider = DoubleCheck.provider(IncomeDetailModule_ProvideViewFactory.create(incomeDetailModuleParam));
  }

  @Override
  public void inject(IncomeDetailFragment fragment) {
    // For example, injecting two fragments gives them two different presenters with separate
    // repositories but the same view object.
    injectIncomeDetailFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    // This CurrentDriverRepository is a different object from the one given directly to the
    // presenter in injectIncomeDetailPresenter, so state held in either object itself is not seen
    // through the other.
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeDetailPresenter injectIncomeDetailPresenter(IncomeDetailPresenter instance) {
    // The order matches IncomeDetailPresenter_Factory.get: order, profile, then current driver.
    IncomeDetailPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    IncomeDetailPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    IncomeDetailPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeDetailFragment injectIncomeDetailFragment(IncomeDetailFragment instance) {
    IncomeDetailFragment_MembersInjector.injectPresenter(instance, getIncomeDetailPresenter());
    return instance;
  }

  /**
   * Collects the three inputs. Each setter rejects null immediately, so an input is null at build
   * only if its setter was never called.
   */
  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private IncomeDetailModule incomeDetailModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder incomeDetailModule(IncomeDetailModule incomeDetailModule) {
      this.incomeDetailModule = Preconditions.checkNotNull(incomeDetailModule);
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

    public IncomeDetailComponent build() {
      // Throws if incomeDetailModule was never set. Because this check runs before the network
      // component check, a builder missing both reports the detail module.
      Preconditions.checkBuilderRequirement(incomeDetailModule, IncomeDetailModule.class);
      // Without an explicit API module, build supplies a default one, so callers may leave
      // gootaxApiModule unset.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerIncomeDetailComponent(incomeDetailModule, gootaxApiModule, networkComponent);
    }
  }
}
