/*
 * Wires TripPassengersFragment through an object graph built by hand. The Builder collects a
 * TripPassengersModule, an optional GootaxApiModule and a NetworkComponent. inject() walks a
 * chain: the fragment gets a presenter, and that presenter is built around the view from the
 * module. The presenter is then given a TripRepository, a ProfileRepository and a
 * CurrentDriverRepository. Both API-backed repositories receive a GootaxApi made from the network
 * component's Retrofit. Only the view provider is cached; every other object is created anew on
 * each inject call.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersContract;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTripPassengersComponent implements TripPassengersComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Set in initialize and wrapped in DoubleCheck, so module.provideView() runs at most once per
   * component and every presenter built here shares one view.
   */
  private Provider<TripPassengersContract.IView> provideViewProvider;

  private DaggerTripPassengersComponent(TripPassengersModule tripPassengersModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(tripPassengersModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the network component for Retrofit on every call; a null Retrofit fails with a
   * NullPointerException carrying the message shown.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    return new TripRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The API goes to the constructor; the preferences and current-driver repositories are then
    // set as fields by the method below.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private TripPassengersPresenter getTripPassengersPresenter() {
    // The view comes from the cached provider, while the repositories are built fresh inside
    // injectTripPassengersPresenter.
    return injectTripPassengersPresenter(TripPassengersPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final TripPassengersModule tripPassengersModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(TripPassengersModule_ProvideViewFactory.create(tripPassengersModuleParam));
  }

  @Override
  public void inject(TripPassengersFragment tripsFragment) {
    injectTripPassengersFragment(tripsFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Fresh PreferencesRepository and CurrentDriverRepository objects are created here on each
    // call, with no sharing.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripPassengersPresenter injectTripPassengersPresenter(TripPassengersPresenter instance) {
    TripPassengersPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    TripPassengersPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This is a separate CurrentDriverRepository from the one placed inside ProfileRepository, so
    // the presenter and its profile repository hold different instances.
    TripPassengersPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripPassengersFragment injectTripPassengersFragment(TripPassengersFragment instance) {
    TripPassengersFragment_MembersInjector.injectPresenter(instance, getTripPassengersPresenter());
    return instance;
  }

  public static final class Builder {
    private TripPassengersModule tripPassengersModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder tripPassengersModule(TripPassengersModule tripPassengersModule) {
      // Null is rejected right here, so a bad argument fails at this call rather than in build().
      this.tripPassengersModule = Preconditions.checkNotNull(tripPassengersModule);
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
     * Only gootaxApiModule has a default; calling build() without tripPassengersModule or
     * networkComponent throws an IllegalStateException naming the missing class.
     */
    public TripPassengersComponent build() {
      Preconditions.checkBuilderRequirement(tripPassengersModule, TripPassengersModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTripPassengersComponent(tripPassengersModule, gootaxApiModule, networkComponent);
    }
  }
}
