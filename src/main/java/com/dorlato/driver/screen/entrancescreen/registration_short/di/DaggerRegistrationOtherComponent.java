/*
 * Builds the object graph for the short registration screen and uses it to fill a
 * RegistrationShortFragment's presenter field. The Builder collects a required
 * RegistrationOtherModule, a required NetworkComponent and an optional API module. The constructor
 * then stores them, and initialize wraps the module's view method so that one view instance is
 * reused. Each inject call creates a fresh presenter around that view. It then fills the
 * presenter's fields with a TaxiServiceRepository and a new CurrentDriverRepository. The
 * TaxiServiceRepository sits over an API object made from the network component's Retrofit.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherContract;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherPresenter;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherPresenter_Factory;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationOtherPresenter_MembersInjector;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationShortFragment;
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationShortFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegistrationOtherComponent implements RegistrationOtherComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private Provider<RegistrationOtherContract.IView> provideEntranceViewProvider;

  private DaggerRegistrationOtherComponent(RegistrationOtherModule registrationOtherModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(registrationOtherModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new API object on every call from the module and the network component's Retrofit. A
   * null Retrofit throws NullPointerException here rather than later inside the API factory.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call makes a new repository with its own API object, so no repository is shared between
   * presenters.
   */
  private TaxiServiceRepository getTaxiServiceRepository() {
    return new TaxiServiceRepository(getGootaxApi());
  }

  /**
   * Creates a new presenter on each call. Only the view is shared, because its provider is
   * double-checked; the repositories are added afterwards by injectRegistrationOtherPresenter.
   */
  private RegistrationOtherPresenter getRegistrationOtherPresenter() {
    return injectRegistrationOtherPresenter(RegistrationOtherPresenter_Factory.newInstance(provideEntranceViewProvider.get()));
  }

  /**
   * Runs once, from the constructor. The DoubleCheck wrapper makes the module's view method run at
   * most once and caches its result for the life of this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final RegistrationOtherModule registrationOtherModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideEntranceViewProvider = DoubleCheck.provider(RegistrationOtherModule_ProvideEntranceViewFactory.create(registrationOtherModuleParam));
  }

  /**
   * Each call replaces the fragment's presenter with a new one. Injecting twice therefore leaves
   * two presenters that share the same view object.
   */
  @Override
  public void inject(RegistrationShortFragment fragment) {
    injectRegistrationShortFragment(fragment);
  }

  /**
   * Field injection happens after construction, so the presenter's constructor cannot use either
   * repository yet.
   */
  private RegistrationOtherPresenter injectRegistrationOtherPresenter(
      RegistrationOtherPresenter instance) {
    RegistrationOtherPresenter_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    RegistrationOtherPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private RegistrationShortFragment injectRegistrationShortFragment(RegistrationShortFragment instance) {
    RegistrationShortFragment_MembersInjector.injectPresenter(instance, getRegistrationOtherPresenter());
    return instance;
  }

  /**
   * Each setter rejects null at once with NullPointerException, and a later call to the same
   * setter overwrites the earlier value.
   */
  public static final class Builder {
    private RegistrationOtherModule registrationOtherModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder registrationOtherModule(RegistrationOtherModule registrationOtherModule) {
      this.registrationOtherModule = Preconditions.checkNotNull(registrationOtherModule);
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
     * The view module and the network component are required: build throws IllegalStateException
     * if either was never set. Only the API module falls back to a default instance.
     */
    public RegistrationOtherComponent build() {
      Preconditions.checkBuilderRequirement(registrationOtherModule, RegistrationOtherModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerRegistrationOtherComponent(registrationOtherModule, gootaxApiModule, networkComponent);
    }
  }
}
