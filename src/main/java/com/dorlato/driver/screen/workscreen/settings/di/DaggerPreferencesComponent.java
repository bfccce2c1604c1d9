/*
 * Wires a PreferencesFragment to a PreferencesPresenter and its repositories. A Builder collects a
 * PreferencesModule, an optional GootaxApiModule and a NetworkComponent, then the constructor
 * stores them and wraps the module's view provider once. Each inject call goes through
 * getPreferencesPresenter, which pulls the view from that provider and fills the presenter's
 * repository fields, with the API built from the network component's Retrofit instance. Only the
 * view is held across calls; the repositories are created anew for each presenter, and the API's
 * provide method is called again for each repository that needs it.
 */
package com.dorlato.driver.screen.workscreen.settings.di;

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
import com.dorlato.driver.screen.workscreen.settings.PreferencesContract;
import com.dorlato.driver.screen.workscreen.settings.PreferencesFragment;
import com.dorlato.driver.screen.workscreen.settings.PreferencesFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter;
import com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter_Factory;
import com.dorlato.driver.screen.workscreen.settings.PreferencesPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPreferencesComponent implements PreferencesComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Wrapped in DoubleCheck during initialize, so the view is taken from PreferencesModule once and
   * that same instance goes to every presenter this component builds.
   */
  private Provider<PreferencesContract.IView> provideViewProvider;

  private DaggerPreferencesComponent(PreferencesModule preferencesModule,
      GootaxApiModule gootaxApiModule, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModule;
    initialize(preferencesModule, gootaxApiModule, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Retrofit is fetched from the network component on every call; a null result fails here with
    // a NullPointerException before the module's provide method runs.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // Creates the repository with the API, then sets its two field dependencies; each call makes a
    // new ProfileRepository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private PreferencesPresenter getPreferencesPresenter() {
    // The presenter gets the view through its constructor and its repositories through field
    // injection afterwards, so those fields stay null until injectPreferencesPresenter returns.
    return injectPreferencesPresenter(PreferencesPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PreferencesModule preferencesModule,
      final GootaxApiModule gootaxApiModule, final NetworkComponent networkComponentParam) {
    // Must run before any inject call, since getPreferencesPresenter reads this provider.
    this.provideViewProvider = DoubleCheck.provider(PreferencesModule_ProvideViewFactory.create(preferencesModule));
  }

  @Override
  public void inject(PreferencesFragment preferencesFragment) {
    // Each call builds a fresh presenter and stores it in the fragment's presenter field.
    injectPreferencesFragment(preferencesFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // The PreferencesRepository and CurrentDriverRepository given here are separate objects from
    // the ones handed to the presenter below.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PreferencesPresenter injectPreferencesPresenter(PreferencesPresenter instance) {
    PreferencesPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    // getProfileRepository calls getGootaxApi again, so the order and profile repositories each
    // get their API from a separate provide call.
    PreferencesPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    PreferencesPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    PreferencesPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
    PreferencesFragment_MembersInjector.injectPresenter(instance, getPreferencesPresenter());
    return instance;
  }

  public static final class Builder {
    private PreferencesModule preferencesModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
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

    public PreferencesComponent build() {
      // preferencesModule and networkComponent are required, and build throws if either setter was
      // not called. A missing GootaxApiModule gets a default instance instead.
      Preconditions.checkBuilderRequirement(preferencesModule, PreferencesModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPreferencesComponent(preferencesModule, gootaxApiModule, networkComponent);
    }
  }
}
