/*
 * Wires the trip info screen: a builder collects a TripInfoModule, a NetworkComponent and an
 * optional GootaxApiModule, and inject(TripInfoFragment) then builds a whole TripInfoPresenter and
 * stores it in the fragment. Only the view is cached, through DoubleCheck, so every fragment
 * injected by one component gets the same view. The repositories and the GootaxApi are built anew
 * on each inject call, each API from networkComponent's Retrofit through GootaxApiModule.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di;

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
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoContract;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTripInfoComponent implements TripInfoComponent {
  /**
   * Set in initialize, which the constructor calls after storing the two fields below; it is read
   * only when a presenter is built.
   */
  private Provider<TripInfoContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerTripInfoComponent(
      TripInfoModule tripInfoModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(tripInfoModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per repository that needs the API, so one inject call runs it three times (trip,
   * order and profile repositories), each time asking networkComponent for Retrofit. A null
   * Retrofit throws NullPointerException with the given message.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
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

  private TripInfoPresenter getTripInfoPresenter() {
    return injectTripInfoPresenter(TripInfoPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(
      final TripInfoModule tripInfoModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck memoizes the first view the module returns, so two inject calls on this
    // component build two presenters that share one view object.
    this.provideViewProvider =
        DoubleCheck.provider(TripInfoModule_ProvideViewFactory.create(tripInfoModuleParam));
  }

  @Override
  public void inject(TripInfoFragment tripInfoFragment) {
    injectTripInfoFragment(tripInfoFragment);
  }

  /**
   * The ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository;
   * nothing set here is shared with the presenter.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Injects in the same order as TripInfoPresenter_MembersInjector.injectMembers, but builds the
   * values directly instead of through providers.
   */
  private TripInfoPresenter injectTripInfoPresenter(TripInfoPresenter instance) {
    TripInfoPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    TripInfoPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    TripInfoPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // A second CurrentDriverRepository per inject call, distinct from the one just placed inside
    // the ProfileRepository.
    TripInfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripInfoFragment injectTripInfoFragment(TripInfoFragment instance) {
    TripInfoFragment_MembersInjector.injectPresenter(instance, getTripInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private TripInfoModule tripInfoModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder tripInfoModule(TripInfoModule tripInfoModule) {
      this.tripInfoModule = Preconditions.checkNotNull(tripInfoModule);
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
     * tripInfoModule and networkComponent are required, and a missing one makes
     * checkBuilderRequirement throw IllegalStateException naming that class. gootaxApiModule is
     * optional and defaults to a new GootaxApiModule. The setters reject null up front with
     * NullPointerException, so only an unset value reaches these checks.
     */
    public TripInfoComponent build() {
      Preconditions.checkBuilderRequirement(tripInfoModule, TripInfoModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTripInfoComponent(tripInfoModule, gootaxApiModule, networkComponent);
    }
  }
}
