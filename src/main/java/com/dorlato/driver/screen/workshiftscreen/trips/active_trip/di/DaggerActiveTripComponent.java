/*
 * Builds the active-trip screen's object graph: the Builder collects an ActiveTripModule, an
 * optional GootaxApiModule and a NetworkComponent, and inject() gives an ActiveTripFragment a
 * presenter. Each inject() call makes a fresh ActiveTripPresenter around the one view cached for
 * this component, then sets its repositories through member injection. The repositories are built
 * anew for each presenter, from a GootaxApi made with the NetworkComponent's Retrofit object. Only
 * the view is shared across calls.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripContract;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.ActiveTripPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActiveTripComponent implements ActiveTripComponent {
  /**
   * Caches the module's view: it is assigned once in initialize() and wrapped in DoubleCheck, so
   * every presenter this component builds gets the same view object.
   */
  private Provider<ActiveTripContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * The fields are set before initialize() runs, and getGootaxApi() reads them later, on each
   * inject().
   */
  private DaggerActiveTripComponent(
      ActiveTripModule activeTripModuleParam, GootaxApiModule gootaxApiModuleParam, 
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(activeTripModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the NetworkComponent for its Retrofit object on every call and passes it to the
   * GootaxApiModule; a null Retrofit throws NullPointerException here. Each repository getter
   * below calls this again rather than sharing one result.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    return new TripRepository(getGootaxApi());
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * The constructor receives only the view; the repository fields are filled afterwards by
   * injectActiveTripPresenter, so they are not yet set while the constructor runs.
   */
  private ActiveTripPresenter getActiveTripPresenter() {
    return injectActiveTripPresenter(ActiveTripPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ActiveTripModule activeTripModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(ActiveTripModule_ProvideViewFactory.create(activeTripModuleParam));
  }

  @Override
  public void inject(ActiveTripFragment activeTripFragment) {
    injectActiveTripFragment(activeTripFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * The presenter and its ProfileRepository each receive their own new PreferencesRepository and
   * CurrentDriverRepository, because each line calls new instead of reusing an instance.
   */
  private ActiveTripPresenter injectActiveTripPresenter(ActiveTripPresenter instance) {
    ActiveTripPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    ActiveTripPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    ActiveTripPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    ActiveTripPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ActiveTripPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Each call builds a new presenter, so injecting the same fragment twice replaces its presenter
   * with a second one that holds the same view.
   */
  private ActiveTripFragment injectActiveTripFragment(ActiveTripFragment instance) {
    ActiveTripFragment_MembersInjector.injectPresenter(instance, getActiveTripPresenter());
    return instance;
  }

  public static final class Builder {
    private ActiveTripModule activeTripModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder activeTripModule(ActiveTripModule activeTripModule) {
      this.activeTripModule = Preconditions.checkNotNull(activeTripModule);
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
     * If activeTripModule or networkComponent is missing, checkBuilderRequirement throws
     * IllegalStateException; a missing GootaxApiModule is replaced by a default-constructed one.
     */
    public ActiveTripComponent build() {
      Preconditions.checkBuilderRequirement(activeTripModule, ActiveTripModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerActiveTripComponent(activeTripModule, gootaxApiModule, networkComponent);
    }
  }
}
