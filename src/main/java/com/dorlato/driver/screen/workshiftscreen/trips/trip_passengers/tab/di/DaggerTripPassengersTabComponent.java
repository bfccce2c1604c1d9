/*
 * Assembles the objects for the trip passengers tab: inject(fragment) builds a
 * TripPassengersTabPresenter and stores it in the fragment's presenter field. The view comes from
 * the tab module through a DoubleCheck provider, so one component keeps handing out the same view.
 * Every repository is built fresh for each injection. TripRepository and ProfileRepository each
 * get an API object that the API module creates from the network component's Retrofit instance.
 * The Builder must receive the tab module and the network component before build(), while the API
 * module is optional.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di;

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
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabContract;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTripPassengersTabComponent implements TripPassengersTabComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Assigned in initialize() during construction; DoubleCheck caches the first view the module
   * returns, so every injection through this component sees that same view.
   */
  private Provider<TripPassengersTabContract.IView> provideViewProvider;

  private DaggerTripPassengersTabComponent(TripPassengersTabModule tripPassengersTabModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;

    initialize(tripPassengersTabModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // The Retrofit instance is fetched from the network component on each call and null-checked. A
    // null there fails with a NullPointerException at this point rather than later inside the API
    // module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    // Built on each call, so the trip and profile repositories of a presenter each hold their own
    // API object.
    return new TripRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // ProfileRepository takes the API object through its constructor, and injectProfileRepository
    // below supplies its preferences and current-driver repositories, so both steps are needed for
    // a fully wired instance.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private TripPassengersTabPresenter getTripPassengersTabPresenter() {
    return injectTripPassengersTabPresenter(TripPassengersTabPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final TripPassengersTabModule tripPassengersTabModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(TripPassengersTabModule_ProvideViewFactory.create(tripPassengersTabModuleParam));
  }

  @Override
  public void inject(TripPassengersTabFragment fragment) {
    injectTripPassengersTabFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    // This CurrentDriverRepository is a separate object from the one the presenter receives in
    // injectTripPassengersTabPresenter.
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripPassengersTabPresenter injectTripPassengersTabPresenter(
      TripPassengersTabPresenter instance) {
    TripPassengersTabPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    TripPassengersTabPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    TripPassengersTabPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripPassengersTabFragment injectTripPassengersTabFragment(
      TripPassengersTabFragment instance) {
    // Each inject call replaces the fragment's presenter with a newly built one that shares the
    // cached view.
    TripPassengersTabFragment_MembersInjector.injectPresenter(instance, getTripPassengersTabPresenter());
    return instance;
  }

  public static final class Builder {
    private TripPassengersTabModule tripPassengersTabModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder tripPassengersTabModule(TripPassengersTabModule tripPassengersTabModule) {
      // checkNotNull rejects a null module at once, so build() only has to detect modules that
      // were never set.
      this.tripPassengersTabModule = Preconditions.checkNotNull(tripPassengersTabModule);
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

    public TripPassengersTabComponent build() {
      // A missing tab module or network component makes checkBuilderRequirement throw an
      // IllegalStateException, while a missing API module is replaced by a default instance.
      Preconditions.checkBuilderRequirement(tripPassengersTabModule, TripPassengersTabModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTripPassengersTabComponent(tripPassengersTabModule, gootaxApiModule, networkComponent);
    }
  }
}
