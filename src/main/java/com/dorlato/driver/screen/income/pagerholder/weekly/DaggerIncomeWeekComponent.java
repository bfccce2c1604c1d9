/*
 * Builds the object graph for the weekly income screen. The Builder collects an IncomeWeekModule,
 * an optional GootaxApiModule and a NetworkComponent, and build() hands them to the private
 * constructor. inject() then fills the fragment's presenter, and each call assembles a new
 * presenter whose ProfileRepository and OrderRepository each get a GootaxApi made from the
 * NetworkComponent's Retrofit. Only the view binding is cached, through a DoubleCheck provider set
 * up in initialize(), so every presenter built by one component shares the same view.
 */
package com.dorlato.driver.screen.income.pagerholder.weekly;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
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

public final class DaggerIncomeWeekComponent implements IncomeWeekComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Memoized source of the view: DoubleCheck makes get() return the same IView on every call for
   * as long as this component lives.
   */
  private Provider<IncomeWeekContract.IView> provideProvider;

  private DaggerIncomeWeekComponent(
      IncomeWeekModule incomeWeekModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(incomeWeekModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new GootaxApi on each call from the module and the NetworkComponent's Retrofit. A
   * null Retrofit fails here with a NullPointerException carrying the given message instead of
   * failing later inside the API module.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  /**
   * The presenter is constructed with the cached view and its repositories are set as fields
   * afterwards, so all three are filled before the presenter reaches the fragment.
   */
  private IncomeWeekPresenter getIncomeWeekPresenter() {
    return injectIncomeWeekPresenter(
        IncomeWeekPresenter_Factory.newInstance(provideProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final IncomeWeekModule incomeWeekModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideProvider = DoubleCheck.provider(IncomeWeekModule_ProvideFactory.create(incomeWeekModuleParam));
  }

  @Override
  public void inject(IncomeWeekFragment incomeWeekFragment) {
    injectIncomeWeekFragment(incomeWeekFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // The preferences and current-driver repositories are created with new, so each
    // ProfileRepository gets its own instances and shares none.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeWeekPresenter injectIncomeWeekPresenter(IncomeWeekPresenter instance) {
    IncomeWeekPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    IncomeWeekPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    // This CurrentDriverRepository is a separate instance from the one given to the
    // ProfileRepository built just above.
    IncomeWeekPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomeWeekFragment injectIncomeWeekFragment(IncomeWeekFragment instance) {
    IncomeWeekFragment_MembersInjector.injectPresenter(instance, getIncomeWeekPresenter());
    return instance;
  }

  public static final class Builder {
    private IncomeWeekModule incomeWeekModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder incomeWeekModule(IncomeWeekModule incomeWeekModule) {
      this.incomeWeekModule = Preconditions.checkNotNull(incomeWeekModule);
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
     * Only the GootaxApiModule may be left out and is then created here. A missing
     * IncomeWeekModule or NetworkComponent makes checkBuilderRequirement throw
     * IllegalStateException, and the setters already reject null arguments.
     */
    public IncomeWeekComponent build() {
      Preconditions.checkBuilderRequirement(incomeWeekModule, IncomeWeekModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerIncomeWeekComponent(incomeWeekModule, gootaxApiModule, networkComponent);
    }
  }
}
