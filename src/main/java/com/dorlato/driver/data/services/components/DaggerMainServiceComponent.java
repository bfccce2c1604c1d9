/*
 * Builds and injects the dependencies of a MainService. The builder needs the socket module, the
 * taximeter module and the network component; the API module gets a default if it is left out. At
 * construction, initialize wraps the taximeter factory in DoubleCheck, so every inject call on one
 * component instance receives the same Taximeter. The socket, the five repositories and each API
 * object behind them are obtained anew on every inject. The order, profile and work shift
 * repositories each get their own API object built from the network component's Retrofit.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.data.services.MainService;
import com.dorlato.driver.data.services.MainService_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.SocketModule_ProvideSocketFactory;
import com.dorlato.driver.di.TaximeterModule;
import com.dorlato.driver.di.TaximeterModule_ProvideTaximeterFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.utils.business_utils.Taximeter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainServiceComponent implements MainServiceComponent {
  /**
   * Assigned in initialize during construction, so it is set before any inject call can read it.
   */
  private Provider<Taximeter> provideTaximeterProvider;

  private final SocketModule socketModule;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerMainServiceComponent(GootaxApiModule gootaxApiModuleParam, SocketModule socketModuleParam,
      TaximeterModule taximeterModuleParam, NetworkComponent networkComponentParam) {
    this.socketModule = socketModuleParam;
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize is called last, after the module and network fields are stored.
    initialize(gootaxApiModuleParam, socketModuleParam, taximeterModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // If the network component returns a null Retrofit, this throws with the given message. A new
    // API object is made per call, so each repository gets its own.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    // The order repository is built only through its constructor, and no field injection follows.
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The profile repository gets a new preferences repository and a new current-driver repository
    // after construction.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private void initialize(final GootaxApiModule gootaxApiModuleParam, SocketModule socketModuleParam, final TaximeterModule taximeterModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck keeps the first Taximeter it is given and returns it from then on, so a second
    // inject on this component reuses it.
    this.provideTaximeterProvider = DoubleCheck.provider(TaximeterModule_ProvideTaximeterFactory.create(taximeterModuleParam));
  }

  @Override
  public void inject(MainService service) {
    injectMainService(service);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private MainService injectMainService(MainService instance) {
    MainService_MembersInjector.injectTaximeter(instance, provideTaximeterProvider.get());
    // The socket comes straight from the module's provide method on each inject and is not cached
    // by this component.
    MainService_MembersInjector.injectSocketService(instance, SocketModule_ProvideSocketFactory.provideSocket(socketModule));
    MainService_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    MainService_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    MainService_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    MainService_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    // This CurrentDriverRepository is separate from the ones created inside the profile and work
    // shift repositories.
    MainService_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private SocketModule socketModule;

    private TaximeterModule taximeterModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder socketModule(SocketModule socketModule) {
      this.socketModule = Preconditions.checkNotNull(socketModule);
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

    public MainServiceComponent build() {
      // A default API module is created when none was set. The three checks below throw
      // IllegalStateException for any other builder part that is missing.
      if(gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(socketModule, SocketModule.class);
      Preconditions.checkBuilderRequirement(taximeterModule, TaximeterModule.class);
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerMainServiceComponent(gootaxApiModule, socketModule, taximeterModule, networkComponent);
    }
  }
}
