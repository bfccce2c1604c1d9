/*
 * Wires the domain-registration screen. A fragment passed to inject receives a presenter built
 * from the module's view, a TaxiServiceRepository backed by a GootaxApi, and a
 * CurrentDriverRepository. The builder takes two required inputs, the registration module and the
 * network component, and a GootaxApi module that defaults to a new instance. Construction stores
 * these inputs and sets up the one cached view provider. Every other object is created fresh on
 * each inject call, so fragments injected by one component share the view but not presenters or
 * repositories.
 */
package com.dorlato.driver.screen.entrancescreen.registration_with_domain.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainContract;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainFragment;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainFragment_MembersInjector;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainPresenter;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainPresenter_Factory;
import com.dorlato.driver.screen.entrancescreen.registration_with_domain.RegistrationDomainPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegistrationDomainComponent implements RegistrationDomainComponent {
  /**
   * This field is not final because initialize assigns it after the constructor stores the other
   * fields. DoubleCheck makes the module's view method run at most once per component.
   */
  private Provider<RegistrationDomainContract.IView> provideViewProvider;

  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerRegistrationDomainComponent(RegistrationDomainModule registrationDomainModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.gootaxApiModule = gootaxApiModuleParam;
    this.networkComponent = networkComponentParam;
    initialize(registrationDomainModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // A new GootaxApi is built on each call from the network component's Retrofit. A null Retrofit
    // fails here with a NullPointerException carrying this message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TaxiServiceRepository getTaxiServiceRepository() {
    return new TaxiServiceRepository(getGootaxApi());
  }

  private RegistrationDomainPresenter getRegistrationDomainPresenter() {
    // The presenter is constructed with the cached view, then its repository fields are set.
    // Calling newInstance alone would leave them unset.
    return injectRegistrationDomainPresenter(RegistrationDomainPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegistrationDomainModule registrationDomainModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(RegistrationDomainModule_ProvideViewFactory.create(registrationDomainModuleParam));
  }

  @Override
  public void inject(RegistrationDomainFragment fragment) {
    injectRegistrationDomainFragment(fragment);
  }

  private RegistrationDomainPresenter injectRegistrationDomainPresenter(
      RegistrationDomainPresenter instance) {
    RegistrationDomainPresenter_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    // A new CurrentDriverRepository is created for each presenter rather than shared.
    RegistrationDomainPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private RegistrationDomainFragment injectRegistrationDomainFragment(
      RegistrationDomainFragment instance) {
    // A new presenter, and with it a new pair of repositories, is built every time a fragment is
    // injected.
    RegistrationDomainFragment_MembersInjector.injectPresenter(instance, getRegistrationDomainPresenter());
    return instance;
  }

  public static final class Builder {
    private RegistrationDomainModule registrationDomainModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder registrationDomainModule(RegistrationDomainModule registrationDomainModule) {
      this.registrationDomainModule = Preconditions.checkNotNull(registrationDomainModule);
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

    public RegistrationDomainComponent build() {
      // If registrationDomainModule was never set, this throws IllegalStateException here instead
      // of failing later when the view is first needed.
      Preconditions.checkBuilderRequirement(registrationDomainModule, RegistrationDomainModule.class);
      // The GootaxApi module is optional: when none was given, a default one is made, so callers
      // only have to set the other two.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      // A missing network component also throws IllegalStateException at build time, because every
      // GootaxApi is made from its Retrofit.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerRegistrationDomainComponent(registrationDomainModule, gootaxApiModule, networkComponent);
    }
  }
}
