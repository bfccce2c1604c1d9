/*
 * Wires a PassengerCreateDialog to a fully built presenter. The Builder collects the module that
 * supplies the view, an optional GootaxApiModule and the NetworkComponent whose Retrofit instance
 * backs the API, and build() creates the component, whose only stored provider wraps the view in
 * DoubleCheck. Each inject call builds a new presenter with new TripRepository, ProfileRepository
 * and CurrentDriverRepository objects, asking the module for a GootaxApi once per repository,
 * while the view is shared by every presenter this component creates.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di;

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
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateContract;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateDialog;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateDialog_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreatePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPassengerCreateComponent implements PassengerCreateComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private Provider<PassengerCreateContract.IView> provideViewProvider;

  private DaggerPassengerCreateComponent(PassengerCreateModule passengerCreateModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(passengerCreateModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // networkComponent.retrofit() must not return null; the check throws NullPointerException with
    // this message before the module is called.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    return new TripRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // ProfileRepository takes the API through its constructor but its preferences and
    // current-driver repositories through fields, so it passes through injectProfileRepository
    // before being returned.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private PassengerCreatePresenter getPassengerCreatePresenter() {
    // provideViewProvider comes from initialize, so the first call asks the module for the view
    // and every later presenter reuses that same view object.
    return injectPassengerCreatePresenter(PassengerCreatePresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PassengerCreateModule passengerCreateModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck caches the first result; without it each presenter would call the module's
    // provideView again.
    this.provideViewProvider = DoubleCheck.provider(PassengerCreateModule_ProvideViewFactory.create(passengerCreateModuleParam));
  }

  @Override
  public void inject(PassengerCreateDialog dialog) {
    injectPassengerCreateDialog(dialog);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Fresh PreferencesRepository and CurrentDriverRepository objects are built on every call, so
    // the profile repository never shares its CurrentDriverRepository with the one given to the
    // presenter.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PassengerCreatePresenter injectPassengerCreatePresenter(PassengerCreatePresenter instance) {
    PassengerCreatePresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    PassengerCreatePresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    PassengerCreatePresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PassengerCreateDialog injectPassengerCreateDialog(PassengerCreateDialog instance) {
    // Because the presenter is built here, each inject call, even on the same dialog, replaces its
    // presenter with a new one.
    PassengerCreateDialog_MembersInjector.injectPresenter(instance, getPassengerCreatePresenter());
    return instance;
  }

  public static final class Builder {
    private PassengerCreateModule passengerCreateModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder passengerCreateModule(PassengerCreateModule passengerCreateModule) {
      this.passengerCreateModule = Preconditions.checkNotNull(passengerCreateModule);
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
     * The view module and NetworkComponent are required: checkBuilderRequirement throws
     * IllegalStateException if either setter was not called, while a missing GootaxApiModule is
     * replaced by a default instance.
     */
    public PassengerCreateComponent build() {
      Preconditions.checkBuilderRequirement(passengerCreateModule, PassengerCreateModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPassengerCreateComponent(passengerCreateModule, gootaxApiModule, networkComponent);
    }
  }
}
