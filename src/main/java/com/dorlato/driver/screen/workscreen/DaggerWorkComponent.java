/*
 * Builds the object graph for WorkActivity: a presenter and a TaxiServiceRepository. The Builder
 * requires WorkModule and NetworkComponent and defaults GootaxApiModule. Only the work view is
 * cached, by a DoubleCheck provider set up in initialize. Every inject call builds the presenter
 * and its repositories anew. getGootaxApi runs twice per inject call, once for the presenter's
 * ProfileRepository and once for the TaxiServiceRepository.
 */
package com.dorlato.driver.screen.workscreen;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerWorkComponent implements WorkComponent {
  /**
   * Filled once in initialize; DoubleCheck returns the first view to every later presenter from
   * this component.
   */
  private Provider<WorkContract.IView> provideWorkViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerWorkComponent(WorkModule workModuleParam, GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(workModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Not cached here: each call goes back to the network component's retrofit() and to
    // provideGootaxApi, and a null Retrofit throws NullPointerException.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(this.gootaxApiModule, Preconditions.checkNotNull(this.networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkPresenter getWorkPresenter() {
    // The presenter is constructed with the cached view, then its fields are set.
    return injectWorkPresenter(WorkPresenter_Factory.newInstance(this.provideWorkViewProvider.get()));
  }

  private TaxiServiceRepository getTaxiServiceRepository() {
    // Built through its constructor, with its own provideGootaxApi request separate from the
    // profile repository's.
    return new TaxiServiceRepository(getGootaxApi());
  }

  private void initialize(final WorkModule workModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // The other parameters go unused because the getters read the stored fields.
    this.provideWorkViewProvider = DoubleCheck.provider(WorkModule_ProvideWorkViewFactory.create(workModuleParam));
  }

  @Override
  public void inject(WorkActivity workActivity) {
    injectWorkActivity(workActivity);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkPresenter injectWorkPresenter(WorkPresenter instance) {
    // The presenter's PreferencesRepository and CurrentDriverRepository are new objects, separate
    // from those set inside its ProfileRepository.
    WorkPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    WorkPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    WorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkActivity injectWorkActivity(WorkActivity instance) {
    // The presenter is set before the taxi-service repository; if building the presenter throws,
    // the activity gets neither.
    WorkActivity_MembersInjector.injectPresenter(instance, getWorkPresenter());
    WorkActivity_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    return instance;
  }

  public static final class Builder {
    private WorkModule workModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder workModule(WorkModule workModule) {
      this.workModule = Preconditions.checkNotNull(workModule);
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

    public WorkComponent build() {
      Preconditions.checkBuilderRequirement(workModule, WorkModule.class);
      // When no GootaxApiModule was given, a default one is created; a missing WorkModule or
      // NetworkComponent makes checkBuilderRequirement throw IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWorkComponent(workModule, gootaxApiModule, networkComponent);
    }
  }
}
