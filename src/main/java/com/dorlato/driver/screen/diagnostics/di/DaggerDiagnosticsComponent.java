/*
 * Wires the diagnostics screen. The Builder collects a DiagnosticsModule, a NetworkComponent and
 * an optional GootaxApiModule, and build creates the component. inject then sets the activity's
 * presenter, built from the module's view, a ProfileRepository made from a GootaxApi that wraps
 * the network component's retrofit, and new PreferencesRepository and CurrentDriverRepository
 * objects. Only the view provider is cached. Every inject call constructs a new presenter and new
 * repositories, and the presenter and the profile repository each receive their own preferences
 * and current-driver instances.
 */
package com.dorlato.driver.screen.diagnostics.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity;
import com.dorlato.driver.screen.diagnostics.DiagnosticsActivity_MembersInjector;
import com.dorlato.driver.screen.diagnostics.DiagnosticsContract;
import com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter;
import com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter_Factory;
import com.dorlato.driver.screen.diagnostics.DiagnosticsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDiagnosticsComponent implements DiagnosticsComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  // Set once by initialize and wrapped in DoubleCheck, so the module's provideView runs at most
  // once per component and every presenter built by this component gets the same view.
  private Provider<DiagnosticsContract.IView> provideViewProvider;

  private DaggerDiagnosticsComponent(DiagnosticsModule diagnosticsModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize must run here, because getDiagnosticsPresenter reads provideViewProvider and
    // would throw a NullPointerException if it were still unset.
    initialize(diagnosticsModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Fetches retrofit from the network component on each call and throws if it is null. The
    // module then turns it into the GootaxApi, and nothing is cached here.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private DiagnosticsPresenter getDiagnosticsPresenter() {
    // Follows the same order as DiagnosticsPresenter_Factory.get: construct with the cached view,
    // then fill the repository fields.
    return injectDiagnosticsPresenter(DiagnosticsPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DiagnosticsModule diagnosticsModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(DiagnosticsModule_ProvideViewFactory.create(diagnosticsModuleParam));
  }

  @Override
  public void inject(DiagnosticsActivity target) {
    injectDiagnosticsActivity(target);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private DiagnosticsPresenter injectDiagnosticsPresenter(DiagnosticsPresenter instance) {
    // getProfileRepository builds a whole new profile repository chain, including a fresh
    // GootaxApi, for every presenter.
    DiagnosticsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    DiagnosticsPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    DiagnosticsPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private DiagnosticsActivity injectDiagnosticsActivity(DiagnosticsActivity instance) {
    DiagnosticsActivity_MembersInjector.injectPresenter(instance, getDiagnosticsPresenter());
    return instance;
  }

  public static final class Builder {
    private DiagnosticsModule diagnosticsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder diagnosticsModule(DiagnosticsModule diagnosticsModule) {
      // Rejects null at once, so passing null fails here rather than at build.
      this.diagnosticsModule = Preconditions.checkNotNull(diagnosticsModule);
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

    public DiagnosticsComponent build() {
      Preconditions.checkBuilderRequirement(diagnosticsModule, DiagnosticsModule.class);
      // GootaxApiModule is the only optional part. When it is not supplied, a default instance
      // from its no-argument constructor is used, while the other two parts make
      // checkBuilderRequirement throw if they are missing.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerDiagnosticsComponent(diagnosticsModule, gootaxApiModule, networkComponent);
    }
  }
}
