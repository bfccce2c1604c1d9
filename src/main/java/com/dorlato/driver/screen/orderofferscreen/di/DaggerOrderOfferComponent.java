/*
 * Wires the order-offer screen by setting the activity's presenter field. The presenter gets the
 * view from the view module, plus repositories built on an API object that the API module makes
 * from the network component's Retrofit instance. Only the view is cached per component, so each
 * inject builds a fresh presenter, fresh repositories and fresh API objects. Create instances
 * through Builder, which requires the view module and the network component and makes a default
 * API module if none is given.
 */
package com.dorlato.driver.screen.orderofferscreen.di;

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
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferActivity_MembersInjector;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferContract;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter_Factory;
import com.dorlato.driver.screen.orderofferscreen.OrderOfferPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderOfferComponent implements OrderOfferComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Wrapped in DoubleCheck, so the module's view is read once and the same object goes to every
   * presenter this component builds.
   */
  private Provider<OrderOfferContract.IView> provideViewProvider;

  private DaggerOrderOfferComponent(
      OrderOfferModule orderOfferModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(orderOfferModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Built anew on each call, so one presenter build calls this twice, once for the order
   * repository and once for the profile repository. A null Retrofit from the network component
   * throws here with the given message.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  /**
   * Created through its factory, after which injectProfileRepository fills its fields.
   */
  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(
        ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private OrderOfferPresenter getOrderOfferPresenter() {
    return injectOrderOfferPresenter(OrderOfferPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final OrderOfferModule orderOfferModuleParam, final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(OrderOfferModule_ProvideViewFactory.create(orderOfferModuleParam));
  }

  @Override
  public void inject(OrderOfferActivity orderOfferActivity) {
    injectOrderOfferActivity(orderOfferActivity);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Fresh preference and driver repositories are made on each call, and this
    // CurrentDriverRepository is a separate instance from the one given to the presenter.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Fields are injected in order: driver repository, order repository, then profile repository,
   * and each call builds new instances of all three.
   */
  private OrderOfferPresenter injectOrderOfferPresenter(OrderOfferPresenter instance) {
    OrderOfferPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    OrderOfferPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    OrderOfferPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  private OrderOfferActivity injectOrderOfferActivity(OrderOfferActivity instance) {
    // The presenter is created with the cached view and fully injected before it is set on the
    // activity.
    OrderOfferActivity_MembersInjector.injectPresenter(instance, getOrderOfferPresenter());
    return instance;
  }

  public static final class Builder {
    private OrderOfferModule orderOfferModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder orderOfferModule(OrderOfferModule orderOfferModule) {
      // Each setter rejects null right away, so a null module fails at the setter rather than in
      // build.
      this.orderOfferModule = Preconditions.checkNotNull(orderOfferModule);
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
     * orderOfferModule and networkComponent must be set or checkBuilderRequirement throws, while
     * an unset gootaxApiModule is replaced by a new default instance.
     */
    public OrderOfferComponent build() {
      Preconditions.checkBuilderRequirement(orderOfferModule, OrderOfferModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerOrderOfferComponent(orderOfferModule, gootaxApiModule, networkComponent);
    }
  }
}
