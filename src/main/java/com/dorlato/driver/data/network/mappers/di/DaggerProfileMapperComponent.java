/*
 * Builds a ProfileMapperComponent: the builder requires a NetworkComponent, and inject then fills
 * a mapper's two repository fields. Each injection creates a new PreferencesRepository and a new
 * CurrentDriverRepository instead of taking them from the network component. The constructor
 * receives that network component but does not store it.
 */
package com.dorlato.driver.data.network.mappers.di;

import com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper;
import com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper_MembersInjector;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.Preconditions;

public final class DaggerProfileMapperComponent implements ProfileMapperComponent {
  private DaggerProfileMapperComponent(NetworkComponent networkComponent) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ProfileResponseToProfileMapper profileResponseToProfileMapper) {
    injectProfileResponseToProfileMapper(profileResponseToProfileMapper);
  }

  /**
   * Calls the static setters in order and returns the same instance it was given, now filled.
   */
  private ProfileResponseToProfileMapper injectProfileResponseToProfileMapper(
      ProfileResponseToProfileMapper instance) {
    ProfileResponseToProfileMapper_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileResponseToProfileMapper_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * The module is only checked for null and then dropped, so passing it does not affect the
     * built component.
     */
    @Deprecated
    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public ProfileMapperComponent build() {
      // Fails with IllegalStateException when networkComponent was never set, so networkComponent
      // must be called before build.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerProfileMapperComponent(networkComponent);
    }
  }
}
