/*
 * Builds the object graph for the order map screen and uses it to inject an OrderMapFragment. The
 * Builder collects a required view module, an optional API module and a required network
 * component. inject builds a presenter around the scoped view, fills in the presenter's
 * repositories, and then gives the fragment both that presenter and an OrderRepository of its own.
 * The view provider is the only state held between calls. Each repository is constructed again on
 * every request, so the fragment and the presenter receive two separate OrderRepository instances.
 */
package com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.di;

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
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapContract;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ordermap.OrderMapPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderMapComponent implements OrderMapComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private Provider<OrderMapContract.IView> provideViewProvider;

  private DaggerOrderMapComponent(OrderMapModule orderMapModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(orderMapModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // Asks the network component for its Retrofit instance on every call and throws
    // NullPointerException if it is null; the module then builds the GootaxApi from that Retrofit.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  @SuppressWarnings("unchecked")
  private ProfileRepository getProfileRepository() {
    // ProfileRepository is constructed with the API and then needs its preferences and
    // current-driver repositories set by field injection before it is usable.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  @SuppressWarnings("unchecked")
  private OrderMapPresenter getOrderMapPresenter() {
    // The view comes from the DoubleCheck provider, so every presenter this component builds is
    // given the same IView instance.
    return injectOrderMapPresenter(OrderMapPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrderMapModule orderMapModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck caches the first result of provideView, which matches the @CustomScope on that
    // method. The constructor runs this step, and it must happen before getOrderMapPresenter reads
    // provideViewProvider.
    this.provideViewProvider = DoubleCheck.provider(OrderMapModule_ProvideViewFactory.create(orderMapModuleParam));
  }

  @Override
  public void inject(OrderMapFragment orderMapFragment) {
    injectOrderMapFragment(orderMapFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private OrderMapPresenter injectOrderMapPresenter(OrderMapPresenter instance) {
    OrderMapPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    OrderMapPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is a separate instance from the one placed inside the
    // ProfileRepository built on the line above.
    OrderMapPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private OrderMapFragment injectOrderMapFragment(OrderMapFragment instance) {
    // The presenter is fully constructed and injected before it is handed to the fragment.
    OrderMapFragment_MembersInjector.injectPresenter(instance, getOrderMapPresenter());
    OrderMapFragment_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    return instance;
  }

  public static final class Builder {
    private OrderMapModule orderMapModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder orderMapModule(OrderMapModule orderMapModule) {
      // Rejects null straight away, so a missing value fails at this setter rather than later in
      // build.
      this.orderMapModule = Preconditions.checkNotNull(orderMapModule);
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

    public OrderMapComponent build() {
      Preconditions.checkBuilderRequirement(orderMapModule, OrderMapModule.class);
      // GootaxApiModule is optional and falls back to a default-constructed module. A missing
      // OrderMapModule or NetworkComponent makes build throw IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOrderMapComponent(orderMapModule, gootaxApiModule, networkComponent);
    }
  }
}
