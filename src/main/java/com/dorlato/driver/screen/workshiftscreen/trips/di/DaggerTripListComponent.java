/*
 * Builds the trip-list screen's object graph in the same shape: the Builder takes a
 * TripListModule, an optional GootaxApiModule and a NetworkComponent, and inject() gives a
 * TripListFragment a new TripListPresenter. The presenter is constructed around the view cached
 * for this component and then receives a TripRepository, a ProfileRepository and a
 * CurrentDriverRepository. Unlike the active-trip graph, no OrderRepository or
 * PreferencesRepository is set on the presenter itself.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.di;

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
import com.dorlato.driver.screen.workshiftscreen.trips.TripListContract;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.TripListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTripListComponent implements TripListComponent {
  /**
   * Holds the view wrapped in DoubleCheck, so the module's provideView() runs at most once per
   * component and every presenter shares its result.
   */
  private Provider<TripListContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerTripListComponent(
      TripListModule tripListModuleParam, GootaxApiModule gootaxApiModuleParam, 
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(tripListModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads Retrofit from the NetworkComponent on each call, and a null one throws
   * NullPointerException. TripRepository and ProfileRepository each trigger their own call.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    return new TripRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * Builds the presenter from the cached view first; its repository fields are filled only once
   * injectTripListPresenter returns.
   */
  private TripListPresenter getTripListPresenter() {
    return injectTripListPresenter(TripListPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final TripListModule tripListModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // Called from the constructor after the fields are set; the factory asks the module for the
    // view only when the wrapped provider is first read.
    this.provideViewProvider = DoubleCheck.provider(TripListModule_ProvideViewFactory.create(tripListModuleParam));
  }

  @Override
  public void inject(TripListFragment tripListFragment) {
    injectTripListFragment(tripListFragment);
  }

  /**
   * The ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository,
   * separate from the CurrentDriverRepository given to the presenter below.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private TripListPresenter injectTripListPresenter(TripListPresenter instance) {
    TripListPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    TripListPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    TripListPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Every inject() call reaches here and builds a new presenter, so repeated injection overwrites
   * the fragment's previous presenter.
   */
  private TripListFragment injectTripListFragment(TripListFragment instance) {
    TripListFragment_MembersInjector.injectPresenter(instance, getTripListPresenter());
    return instance;
  }

  public static final class Builder {
    private TripListModule tripListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder tripListModule(TripListModule tripListModule) {
      this.tripListModule = Preconditions.checkNotNull(tripListModule);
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
     * Throws IllegalStateException when tripListModule or networkComponent was never set, while
     * gootaxApiModule falls back to a new default instance. The setters already reject null
     * through checkNotNull.
     */
    public TripListComponent build() {
      Preconditions.checkBuilderRequirement(tripListModule, TripListModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerTripListComponent(tripListModule, gootaxApiModule, networkComponent);
    }
  }
}
