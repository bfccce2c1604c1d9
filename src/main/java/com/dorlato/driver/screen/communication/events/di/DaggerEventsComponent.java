/*
 * Assembles the events screen's object graph and fills an EventsFragment's presenter field.
 * inject() creates an EventsPresenter around the view from EventsModule, then gives it a
 * ProfileRepository backed by a GootaxApi built from the NetworkComponent's Retrofit instance and
 * a separate CurrentDriverRepository. The view is cached for the component's lifetime; every other
 * object is rebuilt on each inject call. Instances come only from the nested Builder, whose
 * build() checks that the required parts were supplied.
 */
package com.dorlato.driver.screen.communication.events.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.communication.events.EventsContract;
import com.dorlato.driver.screen.communication.events.EventsFragment;
import com.dorlato.driver.screen.communication.events.EventsFragment_MembersInjector;
import com.dorlato.driver.screen.communication.events.EventsPresenter;
import com.dorlato.driver.screen.communication.events.EventsPresenter_Factory;
import com.dorlato.driver.screen.communication.events.EventsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEventsComponent implements EventsComponent {
  /**
   * DoubleCheck makes EventsModule's provideView run at most once per component, so every
   * presenter this component creates is handed the same view.
   */
  private Provider<EventsContract.IView> provideViewProvider;

  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  private DaggerEventsComponent(EventsModule eventsModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(eventsModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // retrofit() is called again for each API, and a null return from the network component throws
    // a NullPointerException with this message.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // The repository is returned only after injectProfileRepository has set its preferences and
    // current-driver fields, so callers never see it half built.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private EventsPresenter getEventsPresenter() {
    // The presenter is constructed with the cached view, then both repository fields are set
    // before it is returned.
    return injectEventsPresenter(EventsPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final EventsModule eventsModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(EventsModule_ProvideViewFactory.create(eventsModuleParam));
  }

  @Override
  public void inject(EventsFragment eventsFragment) {
    injectEventsFragment(eventsFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // New PreferencesRepository and CurrentDriverRepository objects are created for every
    // ProfileRepository this component builds.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private EventsPresenter injectEventsPresenter(EventsPresenter instance) {
    EventsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // This CurrentDriverRepository is a different object from the one given to the
    // ProfileRepository above.
    EventsPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private EventsFragment injectEventsFragment(EventsFragment instance) {
    // Each inject builds a whole new presenter and repository chain, so injecting the same
    // fragment twice replaces its presenter.
    EventsFragment_MembersInjector.injectPresenter(instance, getEventsPresenter());
    return instance;
  }

  public static final class Builder {
    private EventsModule eventsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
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
     * eventsModule and networkComponent are required and throw an IllegalStateException when
     * missing; a missing gootaxApiModule gets a default instance.
     */
    public EventsComponent build() {
      Preconditions.checkBuilderRequirement(eventsModule, EventsModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerEventsComponent(eventsModule, gootaxApiModule, networkComponent);
    }
  }
}
