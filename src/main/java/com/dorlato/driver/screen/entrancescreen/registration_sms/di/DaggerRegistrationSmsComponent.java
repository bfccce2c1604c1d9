/*
 * Wires the SMS registration screen: inject() builds a new presenter and places it into the
 * fragment. The view comes from the registration module through a cached provider, while each
 * repository is created anew on every request. Each repository needs an API object built from the
 * network component's Retrofit instance. The builder must receive the registration module and the
 * network component before build(), while the API module falls back to a default instance. Apart
 * from the cached view, each inject call builds its own presenter and repositories.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsContract;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsFragment;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsFragment_MembersInjector;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter_Factory;
import com.dorlato.driver.screen.entrancescreen.registration_sms.RegistrationSmsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegistrationSmsComponent implements RegistrationSmsComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Assigned in initialize(), not in the constructor's own field assignments; this is the only
   * cached binding in this component.
   */
  private Provider<RegistrationSmsContract.IView> provideViewProvider;

  private DaggerRegistrationSmsComponent(RegistrationSmsModule registrationSmsModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(registrationSmsModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Runs the module's provider method again for each repository that needs the API; a null
    // Retrofit from the network component fails here with a NullPointerException carrying the
    // quoted message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // Constructed through the factory's static newInstance, then field-injected with its
    // preferences and current-driver repositories.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private TaxiServiceRepository getTaxiServiceRepository() {
    // Built by a direct constructor call, with no field-injection step afterwards.
    return new TaxiServiceRepository(getGootaxApi());
  }

  private RegistrationSmsPresenter getRegistrationSmsPresenter() {
    // Reads provideViewProvider, so initialize() must already have run, which the constructor
    // ensures.
    return injectRegistrationSmsPresenter(RegistrationSmsPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegistrationSmsModule registrationSmsModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck caches the first provideView result, so every presenter built by this component
    // receives the same view object.
    this.provideViewProvider = DoubleCheck.provider(RegistrationSmsModule_ProvideViewFactory.create(registrationSmsModuleParam));
  }

  @Override
  public void inject(RegistrationSmsFragment fragment) {
    injectRegistrationSmsFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each call creates new PreferencesRepository and CurrentDriverRepository objects, which are
    // not shared with the presenter or the other repositories.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * The presenter receives its own CurrentDriverRepository, separate from the ones held inside its
   * profile and work-shift repositories.
   */
  private RegistrationSmsPresenter injectRegistrationSmsPresenter(RegistrationSmsPresenter instance) {
    RegistrationSmsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    RegistrationSmsPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    RegistrationSmsPresenter_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    RegistrationSmsPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private RegistrationSmsFragment injectRegistrationSmsFragment(RegistrationSmsFragment instance) {
    // Each inject call replaces the fragment's presenter with a newly built one.
    RegistrationSmsFragment_MembersInjector.injectPresenter(instance, getRegistrationSmsPresenter());
    return instance;
  }

  public static final class Builder {
    private RegistrationSmsModule registrationSmsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder registrationSmsModule(RegistrationSmsModule registrationSmsModule) {
      // The setters reject null immediately with a NullPointerException instead of leaving the
      // check to build().
      this.registrationSmsModule = Preconditions.checkNotNull(registrationSmsModule);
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

    public RegistrationSmsComponent build() {
      // A missing registration module or network component makes build() throw an
      // IllegalStateException; only the API module has a default.
      Preconditions.checkBuilderRequirement(registrationSmsModule, RegistrationSmsModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerRegistrationSmsComponent(registrationSmsModule, gootaxApiModule, networkComponent);
    }
  }
}
