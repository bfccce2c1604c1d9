/*
 * Wires the border screen: inject(fragment) builds a new presenter with its repositories and sets
 * the fragment's own CurrentDriverRepository. Only the view is scoped, through DoubleCheck, so
 * every presenter from one component gets the same view. OrderRepository, ProfileRepository,
 * PreferencesRepository and CurrentDriverRepository are constructed anew on each request. The
 * builder requires a BorderModule and a NetworkComponent, and falls back to a new GootaxApiModule
 * when none is given.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border.di;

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
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderContract;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.orders.border.BorderPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBorderComponent implements BorderComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Assigned once in initialize and read on every presenter build.
   */
  private Provider<BorderContract.IView> provideViewProvider;

  private DaggerBorderComponent(BorderModule borderModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;

    initialize(borderModuleParam, gootaxApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Calls the module's provide method on each request, with no caching at this level.
    // getOrderRepository and getProfileRepository each call it, so one presenter build asks twice.
    // A null Retrofit from the network component throws here.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The API goes into the constructor; PreferencesRepository and CurrentDriverRepository are
    // then set as fields by injectProfileRepository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private BorderPresenter getBorderPresenter() {
    return injectBorderPresenter(BorderPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final BorderModule borderModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck caches the first result, so the same view is returned for this component's
    // lifetime. No other providers are kept because every other dependency is built inline.
    this.provideViewProvider = DoubleCheck.provider(BorderModule_ProvideViewFactory.create(borderModuleParam));
  }

  @Override
  public void inject(BorderFragment fragment) {
    injectBorderFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Each ProfileRepository gets its own new PreferencesRepository and CurrentDriverRepository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private BorderPresenter injectBorderPresenter(BorderPresenter instance) {
    // One inject(fragment) call creates three separate CurrentDriverRepository objects: this one,
    // the one inside ProfileRepository, and the fragment's own.
    BorderPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    BorderPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    BorderPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  private BorderFragment injectBorderFragment(BorderFragment instance) {
    // The presenter, with all its repositories, is fully built before the fragment's own
    // repository field is set.
    BorderFragment_MembersInjector.injectPresenter(instance, getBorderPresenter());
    BorderFragment_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private BorderModule borderModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder borderModule(BorderModule borderModule) {
      // Each setter rejects null at once, so a missing value is reported here rather than at build
      // time.
      this.borderModule = Preconditions.checkNotNull(borderModule);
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
     * A missing BorderModule or NetworkComponent makes checkBuilderRequirement throw
     * IllegalStateException. GootaxApiModule is optional.
     */
    public BorderComponent build() {
      Preconditions.checkBuilderRequirement(borderModule, BorderModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerBorderComponent(borderModule, gootaxApiModule, networkComponent);
    }
  }
}
