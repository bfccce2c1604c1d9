/*
 * Builds and wires the balance screen's objects each time inject is called. The Builder collects
 * the view module, an optional API module and the required NetworkComponent, and the constructor
 * stores them and wraps the view factory once. For each fragment, inject then builds a presenter
 * from the bottom up. The Retrofit instance from NetworkComponent yields a GootaxApi, which feeds
 * a ProfileRepository, and that repository plus a CurrentDriverRepository go into a
 * BalancePresenter handed to the fragment. Only the view is cached; everything else is built anew
 * on every call.
 */
package com.dorlato.driver.screen.income.cardscreen.balance.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceContract;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment;
import com.dorlato.driver.screen.income.cardscreen.balance.BalanceFragment_MembersInjector;
import com.dorlato.driver.screen.income.cardscreen.balance.BalancePresenter;
import com.dorlato.driver.screen.income.cardscreen.balance.BalancePresenter_Factory;
import com.dorlato.driver.screen.income.cardscreen.balance.BalancePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBalanceComponent implements BalanceComponent {
  /**
   * Set once in initialize. DoubleCheck caches the view, so repeated get calls on this component
   * return the same instance.
   */
  private Provider<BalanceContract.IView> provideInfoProvider;

  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerBalanceComponent(BalanceModule balanceModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(balanceModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new GootaxApi on every call. A null Retrofit from the network component fails here
   * with a NullPointerException before it reaches the module.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * The view comes from the cached provider, so every presenter built by this component shares one
   * view.
   */
  private BalancePresenter getBalancePresenter() {
    return injectBalancePresenter(BalancePresenter_Factory.newInstance(provideInfoProvider.get()));
  }

  private void initialize(final BalanceModule balanceModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideInfoProvider = DoubleCheck.provider(BalanceModule_ProvideInfoFactory.create(balanceModuleParam));
  }

  @Override
  public void inject(BalanceFragment balanceFragment) {
    injectBalanceFragment(balanceFragment);
  }

  /**
   * Fills the repository's fields after construction with newly created PreferencesRepository and
   * CurrentDriverRepository objects, not shared ones.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private BalancePresenter injectBalancePresenter(BalancePresenter instance) {
    // The presenter gets its own ProfileRepository and a CurrentDriverRepository separate from the
    // one inside that repository.
    BalancePresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    BalancePresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private BalanceFragment injectBalanceFragment(BalanceFragment instance) {
    BalanceFragment_MembersInjector.injectPresenter(instance, getBalancePresenter());
    return instance;
  }

  public static final class Builder {
    private BalanceModule balanceModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * Passing null to a setter fails at once with a NullPointerException. A setter that is never
     * called is caught only in build.
     */
    public Builder balanceModule(BalanceModule balanceModule) {
      this.balanceModule = Preconditions.checkNotNull(balanceModule);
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
     * BalanceModule and NetworkComponent must be set, or build throws; a missing GootaxApiModule
     * is replaced by a default instance. Example:
     * builder().balanceModule(m).networkComponent(n).build() succeeds, while leaving out
     * networkComponent fails.
     */
    public BalanceComponent build() {
      Preconditions.checkBuilderRequirement(balanceModule, BalanceModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerBalanceComponent(balanceModule, gootaxApiModule, networkComponent);
    }
  }
}
