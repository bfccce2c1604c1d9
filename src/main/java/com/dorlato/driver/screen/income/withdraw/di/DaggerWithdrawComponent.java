/*
 * Assembles the withdrawal screen's object graph: the builder collects the module holding the
 * view, an optional API module and the network component, and inject(WithdrawFragment) builds a
 * presenter with its repositories and sets it on the fragment. Only the view provider is cached;
 * each repository, API object and CurrentDriverRepository is created fresh on every injection. The
 * API object is derived from the network component's Retrofit instance through GootaxApiModule.
 */
package com.dorlato.driver.screen.income.withdraw.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.withdraw.WithdrawContract;
import com.dorlato.driver.screen.income.withdraw.WithdrawFragment;
import com.dorlato.driver.screen.income.withdraw.WithdrawFragment_MembersInjector;
import com.dorlato.driver.screen.income.withdraw.WithdrawPresenter;
import com.dorlato.driver.screen.income.withdraw.WithdrawPresenter_Factory;
import com.dorlato.driver.screen.income.withdraw.WithdrawPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerWithdrawComponent implements WithdrawComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Wrapped in DoubleCheck in initialize, so every presenter built by this component receives the
   * same view instance from the module.
   */
  private Provider<WithdrawContract.IView> provideInfoProvider;

  private DaggerWithdrawComponent(
      WithdrawModule withdrawModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(withdrawModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // The network component's Retrofit must not be null; checkNotNull throws with the given
    // message before the API module ever receives it.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    // Called once per presenter, so every presenter gets its own repository built on its own API
    // object.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WithdrawPresenter getWithdrawPresenter() {
    return injectWithdrawPresenter(WithdrawPresenter_Factory.newInstance(provideInfoProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final WithdrawModule withdrawModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // Caching the view matches the @CustomScope on the module's provides method; the module
    // parameter is the only one initialize uses.
    this.provideInfoProvider = DoubleCheck.provider(WithdrawModule_ProvideInfoFactory.create(withdrawModuleParam));
  }

  @Override
  public void inject(WithdrawFragment fragment) {
    injectWithdrawFragment(fragment);
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    // Each repository and the presenter (see injectWithdrawPresenter) receive a separate new
    // CurrentDriverRepository instead of a shared instance.
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WithdrawPresenter injectWithdrawPresenter(WithdrawPresenter instance) {
    // Repositories are built before being set, so each call here constructs two API objects, one
    // per repository.
    WithdrawPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    WithdrawPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    WithdrawPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WithdrawFragment injectWithdrawFragment(WithdrawFragment instance) {
    // Each inject call creates a new presenter; the view inside it still comes from the cached
    // provider.
    WithdrawFragment_MembersInjector.injectPresenter(instance, getWithdrawPresenter());
    return instance;
  }

  public static final class Builder {
    private WithdrawModule withdrawModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder withdrawModule(WithdrawModule withdrawModule) {
      // The setters reject null at once, so a null argument fails here rather than at build().
      this.withdrawModule = Preconditions.checkNotNull(withdrawModule);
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
     * A missing withdrawModule or networkComponent makes build() throw via
     * checkBuilderRequirement; a missing gootaxApiModule is replaced with a new default instance.
     */
    public WithdrawComponent build() {
      Preconditions.checkBuilderRequirement(withdrawModule, WithdrawModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWithdrawComponent(withdrawModule, gootaxApiModule, networkComponent);
    }
  }
}
