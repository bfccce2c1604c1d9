/*
 * Builds the object graph for the income pager screen. The Builder needs an IncomePagerModule and
 * a NetworkComponent, and defaults the GootaxApiModule if none is given. inject sets the
 * fragment's presenter field to a new IncomePagerPresenter, whose ProfileRepository uses a
 * GootaxApi built from the network component's Retrofit. The view is the only binding cached for
 * the life of the component.
 */
package com.dorlato.driver.screen.income.pagerholder;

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

public final class DaggerIncomePagerComponent implements IncomePagerComponent {
  /**
   * Cached view provider, filled by initialize during construction.
   */
  private Provider<IncomePagerContract.IView> provideProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerIncomePagerComponent(
      IncomePagerModule incomePagerModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(incomePagerModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Retrofit is fetched again on every call, and a null result throws with the message rather than
   * being passed into provideGootaxApi.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(
        gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  /**
   * A separate presenter is made for every inject call, and all of them share the one scoped view.
   */
  private IncomePagerPresenter getIncomePagerPresenter() {
    return injectIncomePagerPresenter(IncomePagerPresenter_Factory
        .newInstance(provideProvider.get()));
  }

  private void initialize(
      final IncomePagerModule incomePagerModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // DoubleCheck ensures IncomePagerModule.provide is called at most once, so repeated get()
    // calls return one view.
    this.provideProvider = DoubleCheck
        .provider(IncomePagerModule_ProvideFactory.create(incomePagerModuleParam));

  }

  @Override
  public void inject(IncomePagerFragment incomePagerFragment) {
    injectIncomePagerFragment(incomePagerFragment);
  }

  /**
   * Fresh PreferencesRepository and CurrentDriverRepository objects are created for every profile
   * repository built.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomePagerPresenter injectIncomePagerPresenter(IncomePagerPresenter instance) {
    IncomePagerPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    IncomePagerPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private IncomePagerFragment injectIncomePagerFragment(IncomePagerFragment instance) {
    IncomePagerFragment_MembersInjector.injectPresenter(instance, getIncomePagerPresenter());
    return instance;
  }

  public static final class Builder {
    private IncomePagerModule incomePagerModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder incomePagerModule(IncomePagerModule incomePagerModule) {
      // checkNotNull rejects null immediately, so build only ever sees modules that were actually
      // set.
      this.incomePagerModule = Preconditions.checkNotNull(incomePagerModule);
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
     * A missing incomePagerModule or networkComponent makes build throw IllegalStateException.
     * Only gootaxApiModule has a default.
     */
    public IncomePagerComponent build() {
      Preconditions.checkBuilderRequirement(incomePagerModule, IncomePagerModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerIncomePagerComponent(incomePagerModule, gootaxApiModule, networkComponent);
    }
  }
}
