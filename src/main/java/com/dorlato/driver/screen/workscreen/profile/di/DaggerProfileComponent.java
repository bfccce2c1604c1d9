/*
 * Wires a ProfileFragment's presenter from three inputs: a ProfileModule that supplies the view, a
 * GootaxApiModule that turns the NetworkComponent's Retrofit into a GootaxApi, and the
 * NetworkComponent itself. A call to inject runs through injectProfileFragment,
 * getProfilePresenter, getProfileRepository and getGootaxApi, building the object graph from the
 * bottom up each time. Only the view is cached, through a DoubleCheck provider created once in
 * initialize. Every repository, preferences object and API object is created fresh on each
 * injection, and instances are obtained only through the Builder.
 */
package com.dorlato.driver.screen.workscreen.profile.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.profile.ProfileContract;
import com.dorlato.driver.screen.workscreen.profile.ProfileFragment;
import com.dorlato.driver.screen.workscreen.profile.ProfileFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.profile.ProfilePresenter;
import com.dorlato.driver.screen.workscreen.profile.ProfilePresenter_Factory;
import com.dorlato.driver.screen.workscreen.profile.ProfilePresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * Because it is wrapped in DoubleCheck, the first get() calls ProfileModule.provideView, and
   * later calls return that same view for as long as this component lives.
   */
  private Provider<ProfileContract.IView> provideViewProvider;

  private DaggerProfileComponent(ProfileModule profileModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize must run here, before any inject call, or provideViewProvider would still be null
    // when getProfilePresenter reads it.
    initialize(profileModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Retrofit is requested from networkComponent on every call and rejected at once if null, and
    // the module then builds a new GootaxApi from it.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // Each call yields a new ProfileRepository built on a new GootaxApi, and it is then
    // field-injected with its own collaborators.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private ProfilePresenter getProfilePresenter() {
    // The view comes from the cached provider, so every presenter built by one component gets the
    // same view object.
    return injectProfilePresenter(ProfilePresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ProfileModule profileModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(ProfileModule_ProvideViewFactory.create(profileModuleParam));
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both collaborators are created with new rather than taken from a provider, so nothing here
    // is shared with the presenter.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
    ProfilePresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // For example, one inject call creates two separate CurrentDriverRepository objects: this one,
    // and the one inside the ProfileRepository.
    ProfilePresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    // The fragment's presenter field is filled with a newly built presenter each time inject is
    // called.
    ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
    return instance;
  }

  /**
   * profileModule and networkComponent are required, while gootaxApiModule is optional; each
   * setter rejects null as soon as it is called.
   */
  public static final class Builder {
    private ProfileModule profileModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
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

    public ProfileComponent build() {
      Preconditions.checkBuilderRequirement(profileModule, ProfileModule.class);
      // If no GootaxApiModule was supplied, a default one is created, so callers normally set only
      // the other two inputs.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      // The required inputs are checked in build, so leaving one out fails here rather than later
      // during injection.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerProfileComponent(profileModule, gootaxApiModule, networkComponent);
    }
  }
}
