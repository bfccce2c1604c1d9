/*
 * Wires the photo-control info screen: inject builds a presenter and hands it to the fragment. The
 * view comes from PhotocontrolInfoModule through a DoubleCheck provider, so one view object is
 * reused for the component's life. The profile repository and its helper repositories are built
 * anew on every injection, and the GootaxApi is produced from the NetworkComponent's Retrofit
 * through GootaxApiModule. The Builder requires the module and the network component, and creates
 * a default GootaxApiModule when none was set.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoContract;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoFragment;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoPresenter;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.photocontrol.PhotocontrolInfoPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPhotocontrolInfoComponent implements PhotocontrolInfoComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private Provider<PhotocontrolInfoContract.IView> provideViewProvider;

  /**
   * The constructor is private, so only Builder.build creates instances, after its
   * required-argument checks.
   */
  private DaggerPhotocontrolInfoComponent(PhotocontrolInfoModule photocontrolInfoModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(photocontrolInfoModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Throws a NullPointerException with this message if networkComponent.retrofit() returns null;
    // the module's provider method is called again on every use.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // Each call makes a new ProfileRepository with its own new PreferencesRepository and
    // CurrentDriverRepository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private PhotocontrolInfoPresenter getPhotocontrolInfoPresenter() {
    // Unlike PhotocontrolInfoPresenter_Factory.get, fields are filled by this component's own
    // helpers, so the presenter gets the repository from getProfileRepository and a new
    // CurrentDriverRepository.
    return injectPhotocontrolInfoPresenter(PhotocontrolInfoPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  private void initialize(final PhotocontrolInfoModule photocontrolInfoModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck caches the first provideView result, so every presenter this component builds
    // shares the same view.
    this.provideViewProvider = DoubleCheck.provider(PhotocontrolInfoModule_ProvideViewFactory.create(photocontrolInfoModuleParam));
  }

  @Override
  public void inject(PhotocontrolInfoFragment fragment) {
    injectPhotocontrolInfoFragment(fragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PhotocontrolInfoPresenter injectPhotocontrolInfoPresenter(
      PhotocontrolInfoPresenter instance) {
    PhotocontrolInfoPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is a separate object from the one inside the profile
    // repository, since both are created with new.
    PhotocontrolInfoPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private PhotocontrolInfoFragment injectPhotocontrolInfoFragment(PhotocontrolInfoFragment instance) {
    PhotocontrolInfoFragment_MembersInjector.injectPresenter(instance, getPhotocontrolInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private PhotocontrolInfoModule photocontrolInfoModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder photocontrolInfoModule(PhotocontrolInfoModule photocontrolInfoModule) {
      // A null argument is rejected here at once, not later at build time; the other two setters
      // do the same.
      this.photocontrolInfoModule = Preconditions.checkNotNull(photocontrolInfoModule);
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
     * Throws IllegalStateException naming the missing class when photocontrolInfoModule or
     * networkComponent was never set; gootaxApiModule is optional.
     */
    public PhotocontrolInfoComponent build() {
      Preconditions.checkBuilderRequirement(photocontrolInfoModule, PhotocontrolInfoModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPhotocontrolInfoComponent(photocontrolInfoModule, gootaxApiModule, networkComponent);
    }
  }
}
