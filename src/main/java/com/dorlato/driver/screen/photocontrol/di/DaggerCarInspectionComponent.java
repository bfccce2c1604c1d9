/*
 * Builds the object graph for CarInspectionActivity. The Builder gathers the modules and
 * NetworkComponent, and build() hands them to the private constructor, which stores them and
 * creates the view provider. Each inject call makes a new presenter: it gets the view from a
 * DoubleCheck-cached provider, a fresh ProfileRepository built on a GootaxApi obtained from the
 * network component's Retrofit, and a fresh CurrentDriverRepository. Only the view is cached;
 * everything else is requested again on every inject call.
 */
package com.dorlato.driver.screen.photocontrol.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.photocontrol.CarInspectionActivity;
import com.dorlato.driver.screen.photocontrol.CarInspectionActivity_MembersInjector;
import com.dorlato.driver.screen.photocontrol.CarInspectionContract;
import com.dorlato.driver.screen.photocontrol.CarInspectionPresenter;
import com.dorlato.driver.screen.photocontrol.CarInspectionPresenter_Factory;
import com.dorlato.driver.screen.photocontrol.CarInspectionPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerCarInspectionComponent implements CarInspectionComponent {
  /**
   * Set once in initialize; DoubleCheck keeps the first view it gets, so every presenter built by
   * this component receives that same view.
   */
  private Provider<CarInspectionContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerCarInspectionComponent(CarInspectionModule carInspectionModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(carInspectionModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // Nothing is cached here, so each call asks the network component for Retrofit and
    // provideGootaxApi for an API again; a null Retrofit throws NullPointerException at this
    // point.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private ProfileRepository getProfileRepository() {
    // The API goes into the constructor; the preferences and current-driver repositories are then
    // set as fields.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private CarInspectionPresenter getCarInspectionPresenter() {
    return injectCarInspectionPresenter(CarInspectionPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CarInspectionModule carInspectionModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // Only the view provider is built up front; the other two parameters are unused because the
    // getters read the stored fields.
    this.provideViewProvider = DoubleCheck.provider(CarInspectionModule_ProvideViewFactory.create(carInspectionModuleParam));
  }

  @Override
  public void inject(CarInspectionActivity carInspectionActivity) {
    injectCarInspectionActivity(carInspectionActivity);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // New repositories per ProfileRepository, so its CurrentDriverRepository is a separate object
    // from the one given to the presenter below.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CarInspectionPresenter injectCarInspectionPresenter(CarInspectionPresenter instance) {
    // Each presenter gets its own ProfileRepository, and with it its own request for a GootaxApi.
    CarInspectionPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    CarInspectionPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CarInspectionActivity injectCarInspectionActivity(CarInspectionActivity instance) {
    CarInspectionActivity_MembersInjector.injectPresenter(instance, getCarInspectionPresenter());
    return instance;
  }

  public static final class Builder {
    private CarInspectionModule carInspectionModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder carInspectionModule(CarInspectionModule carInspectionModule) {
      // Null is rejected as soon as it is passed, not at build().
      this.carInspectionModule = Preconditions.checkNotNull(carInspectionModule);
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

    public CarInspectionComponent build() {
      Preconditions.checkBuilderRequirement(carInspectionModule, CarInspectionModule.class);
      // GootaxApiModule is optional and defaults to a new instance; CarInspectionModule and
      // NetworkComponent must be set, or checkBuilderRequirement throws IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerCarInspectionComponent(carInspectionModule, gootaxApiModule, networkComponent);
    }
  }
}
