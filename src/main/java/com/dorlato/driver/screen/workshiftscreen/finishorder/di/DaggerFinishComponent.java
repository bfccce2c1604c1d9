/*
 * Wires FinishFragment for the finish-order screen by building its presenter and TotalCalculation
 * by hand. Builder collects FinishModule, an optional GootaxApiModule and the NetworkComponent;
 * build() checks the required two and the constructor's initialize keeps them in fields. inject
 * then walks the get and inject helpers: each GootaxApi comes from the module plus
 * networkComponent.retrofit(), and every repository is created on request rather than shared. Only
 * the view provider is memoized, so every object in the graph receives the same view.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder.di;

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
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishContract;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.finishorder.FinishPresenter_MembersInjector;
import com.dorlato.driver.utils.business_utils.TotalCalculation;
import com.dorlato.driver.utils.business_utils.TotalCalculation_Factory;
import com.dorlato.driver.utils.business_utils.TotalCalculation_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFinishComponent implements FinishComponent {
  /**
   * Wrapped in DoubleCheck by initialize, so the module's view is fetched once and reused for the
   * life of this component.
   */
  private Provider<FinishContract.IView> provideViewProvider;

  private GootaxApiModule gootaxApiModule;

  private NetworkComponent networkComponent;

  private DaggerFinishComponent(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // retrofit() is requested on every call, and a null result throws NullPointerException with
    // this message before provideGootaxApi sees it. One inject call reaches here six times: four
    // for the presenter (its own order and profile repositories plus two inside its
    // TotalCalculation) and two for the fragment's separate TotalCalculation.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private TotalCalculation getTotalCalculation() {
    return injectTotalCalculation(TotalCalculation_Factory.newInstance());
  }

  private FinishPresenter getFinishPresenter() {
    return injectFinishPresenter(FinishPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final Builder builder) {
    this.gootaxApiModule = builder.gootaxApiModule;
    this.networkComponent = builder.networkComponent;
    // build() already checked builder.finishModule for null, so the factory always has a module;
    // DoubleCheck caches the first view returned and hands it out on later get() calls.
    this.provideViewProvider = DoubleCheck.provider(FinishModule_ProvideViewFactory.create(builder.finishModule));
  }

  @Override
  public void inject(FinishFragment fragment) {
    injectFinishFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // PreferencesRepository and CurrentDriverRepository are constructed directly with new, not
    // through providers, so each ProfileRepository gets its own instances.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TotalCalculation injectTotalCalculation(TotalCalculation instance) {
    TotalCalculation_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    TotalCalculation_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    TotalCalculation_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private FinishPresenter injectFinishPresenter(FinishPresenter instance) {
    FinishPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    FinishPresenter_MembersInjector.injectTotalCalculation(instance, getTotalCalculation());
    FinishPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    FinishPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private FinishFragment injectFinishFragment(FinishFragment instance) {
    // The presenter and the fragment each receive a freshly built TotalCalculation, so the two do
    // not share that object or the repositories inside it.
    FinishFragment_MembersInjector.injectPresenter(instance, getFinishPresenter());
    FinishFragment_MembersInjector.injectTotalCalculation(instance, getTotalCalculation());
    return instance;
  }

  public static final class Builder {
    private FinishModule finishModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder finishModule(FinishModule finishModule) {
      this.finishModule = Preconditions.checkNotNull(finishModule);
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

    public FinishComponent build() {
      Preconditions.checkBuilderRequirement(finishModule, FinishModule.class);
      // GootaxApiModule is the only optional input and gets a default instance when none was
      // supplied; a missing FinishModule or NetworkComponent makes checkBuilderRequirement throw
      // IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerFinishComponent(this);
    }
  }
}
