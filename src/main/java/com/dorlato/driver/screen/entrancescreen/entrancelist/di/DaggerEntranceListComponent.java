/*
 * Wires an EntranceListFragment with profile, work-shift, taxi-service and current-driver
 * repositories. The Builder needs a network component and creates a default API module when none
 * is given. It only null-checks and discards a list module, so no view is bound here. On each
 * inject, every repository is built anew, and each of the three API-backed repositories gets its
 * own API client made from the network component's Retrofit instance. ProfileRepository and
 * WorkShiftRepository also receive field-injected helpers after construction.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.taxiservice.TaxiServiceRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment;
import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerEntranceListComponent implements EntranceListComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * No initialize step is needed because the component holds no scoped providers; its only state
   * is the two references copied from the builder.
   */
  private DaggerEntranceListComponent(Builder builder) {
    this.networkComponent = builder.networkComponent;
    this.gootaxApiModule = builder.gootaxApiModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Called once per API-backed repository, so one injection makes three API clients. A null
    // Retrofit from the network component raises NullPointerException with the message shown.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // The API client goes in through the constructor; the preferences and current-driver fields
    // are then set by injectProfileRepository.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private TaxiServiceRepository getTaxiServiceRepository() {
    return new TaxiServiceRepository(getGootaxApi());
  }

  @Override
  public void inject(EntranceListFragment f) {
    injectEntranceListFragment(f);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * Dependencies are created in field order: profile, work shift, taxi service, then a bare
   * CurrentDriverRepository. None of these instances is shared with the ones held inside the
   * repositories.
   */
  private EntranceListFragment injectEntranceListFragment(EntranceListFragment instance) {
    EntranceListFragment_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    EntranceListFragment_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    EntranceListFragment_MembersInjector.injectTaxiServiceRepository(instance, getTaxiServiceRepository());
    EntranceListFragment_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * Still accepts the module and rejects null, but stores nothing, since nothing the fragment
     * needs is taken from it.
     */
    @Deprecated
    public Builder entranceListModule(EntranceListModule entranceListModule) {
      Preconditions.checkNotNull(entranceListModule);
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

    public EntranceListComponent build() {
      // Unlike the edit component, no screen module is required; only the network component must
      // be set, or build throws IllegalStateException.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerEntranceListComponent(this);
    }
  }
}
