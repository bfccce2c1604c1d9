/*
 * Wires the income screen: injecting an IncomeFragment gives it an IncomePresenter built around
 * the module's view, a ProfileRepository and a CurrentDriverRepository. The ProfileRepository is
 * constructed from a GootaxApi made from the network component's Retrofit, then receives its own
 * preferences and current-driver repositories. Only the view provider is cached per component, and
 * every repository and presenter is created anew on each inject.
 */
package com.dorlato.driver.screen.income;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIncomeComponent implements IncomeComponent {
  /**
   * This is set in initialize rather than the constructor. DoubleCheck makes the module's method
   * run at most once for this component, however many fragments are injected.
   */
  private Provider<IncomeContract.IView> provideProvider;

  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerIncomeComponent(IncomeModule incomeModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.gootaxApiModule = gootaxApiModuleParam;
    this.networkComponent = networkComponentParam;
    initialize(incomeModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // A new GootaxApi is built per call; a null Retrofit from the network component raises a
    // NullPointerException with this message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // The repository is constructed with the API, then its two field dependencies are set; both
    // steps are needed for a complete repository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private IncomePresenter getIncomePresenter() {
    return injectIncomePresenter(IncomePresenter_Factory.newInstance(provideProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final IncomeModule incomeModuleParam, final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideProvider = DoubleCheck.provider(IncomeModule_ProvideFactory.create(incomeModuleParam));
  }

  @Override
  public void inject(IncomeFragment fragment) {
    injectIncomeFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    // The preferences and current-driver repositories are new objects each time a
    // ProfileRepository is built.
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomePresenter injectIncomePresenter(IncomePresenter instance) {
    IncomePresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is separate from the one given to the ProfileRepository, so the
    // presenter and its profile repository do not share an instance.
    IncomePresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeFragment injectIncomeFragment(IncomeFragment instance) {
    // Each injected fragment gets its own presenter and repositories, but all of them share the
    // cached view.
    IncomeFragment_MembersInjector.injectPresenter(instance, getIncomePresenter());
    return instance;
  }

  public static final class Builder {
    private IncomeModule incomeModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder incomeModule(IncomeModule incomeModule) {
      this.incomeModule = Preconditions.checkNotNull(incomeModule);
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

    public IncomeComponent build() {
      // If incomeModule was never set, this throws IllegalStateException at build time.
      Preconditions.checkBuilderRequirement(incomeModule, IncomeModule.class);
      // When no GootaxApi module was given, a default one is created, so only the income module
      // and network component are required.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerIncomeComponent(incomeModule, gootaxApiModule, networkComponent);
    }
  }
}
