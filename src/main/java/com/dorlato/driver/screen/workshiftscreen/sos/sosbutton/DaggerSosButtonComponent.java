/*
 * Dagger component implementation that wires the SOS button screen. The Builder collects the SOS
 * module, the API module and the network component, and the constructor stores the last two and
 * prepares a cached provider for the view. inject fills a SosButtonFragment with a presenter and a
 * work-shift repository, each assembled on demand. The API comes from the API module fed with the
 * network component's Retrofit instance, each repository gets a new CurrentDriverRepository, and
 * every presenter receives the single cached view.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.sosbutton;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSosButtonComponent implements SosButtonComponent {
  /**
   * Supplies the Retrofit instance each time getGootaxApi runs; the Builder refuses to build
   * without it.
   */
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Cached by DoubleCheck, so every presenter built by this component shares one view instance.
   */
  private Provider<SosButtonContract.IView> provideProvider;

  private DaggerSosButtonComponent(
      SosButtonModule sosButtonModule,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(sosButtonModule, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private GootaxApi getGootaxApi() {
    // The component method is not marked @Nullable, so a null Retrofit fails here with
    // NullPointerException instead of reaching the API module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(
            networkComponent.retrofit(), 
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private WorkShiftRepository getWorkShiftRepository() {
    // Nothing stores the result, so the presenter and the fragment each receive their repository
    // from a separate call.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  @SuppressWarnings("unchecked")
  private SosButtonPresenter getSosButtonPresenter() {
    return injectSosButtonPresenter(SosButtonPresenter_Factory.newInstance(provideProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final SosButtonModule sosButtonModule,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck calls SosButtonModule.provide on the first get and returns that same value
    // afterwards, matching the @CustomScope on the binding.
    this.provideProvider = DoubleCheck.<SosButtonContract.IView>provider(SosButtonModule_ProvideFactory.create(sosButtonModule));
  }

  @Override
  public void inject(SosButtonFragment sosButtonFragment) {
    injectSosButtonFragment(sosButtonFragment);
  }

  @SuppressWarnings("unchecked")
  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private SosButtonPresenter injectSosButtonPresenter(SosButtonPresenter instance) {
    SosButtonPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    SosButtonPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private SosButtonFragment injectSosButtonFragment(SosButtonFragment instance) {
    // The presenter is built first and pulls its own repository; the fragment's repository comes
    // from a second getWorkShiftRepository call.
    SosButtonFragment_MembersInjector.injectPresenter(instance, getSosButtonPresenter());
    SosButtonFragment_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    return instance;
  }

  public static final class Builder {
    private SosButtonModule sosButtonModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder sosButtonModule(SosButtonModule sosButtonModule) {
      this.sosButtonModule = Preconditions.checkNotNull(sosButtonModule);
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

    public SosButtonComponent build() {
      // Throws IllegalStateException if sosButtonModule was never set, and the same check follows
      // for networkComponent; gootaxApiModule alone falls back to a default instance.
      Preconditions.checkBuilderRequirement(sosButtonModule, SosButtonModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerSosButtonComponent(sosButtonModule, gootaxApiModule, networkComponent);
    }
  }
}
