/*
 * Assembles the communication screen's object graph and fills a CommunicationFragment's fields.
 * inject() builds a CommunicationPresenter around the module's view, gives the presenter a
 * ProfileRepository whose GootaxApi comes from the NetworkComponent's Retrofit instance, and then
 * hands both a socket service and that presenter to the fragment. The view is the only dependency
 * held for the component's lifetime; the repositories, API and socket service are built anew on
 * every inject call. The nested Builder collects the modules and the network component, and
 * build() must be called before anything can be injected.
 */
package com.dorlato.driver.screen.communication.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.SocketModule;
import com.dorlato.driver.di.SocketModule_ProvideSocketFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.communication.CommunicationContract;
import com.dorlato.driver.screen.communication.CommunicationFragment;
import com.dorlato.driver.screen.communication.CommunicationFragment_MembersInjector;
import com.dorlato.driver.screen.communication.CommunicationPresenter;
import com.dorlato.driver.screen.communication.CommunicationPresenter_Factory;
import com.dorlato.driver.screen.communication.CommunicationPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommunicationComponent implements CommunicationComponent {
  /**
   * Wrapped in DoubleCheck by initialize, so the first get() asks the module and every later get()
   * on this component returns that same view.
   */
  private Provider<CommunicationContract.IView> provideProvider;

  private final GootaxApiModule gootaxApiModule;

  private final SocketModule socketModule;

  private final NetworkComponent networkComponent;

  private DaggerCommunicationComponent(CommunicationModule communicationModuleParam,
      GootaxApiModule gootaxApiModuleParam, SocketModule socketModuleParam,
      NetworkComponent networkComponentParam) {
    this.socketModule = socketModuleParam;
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    // initialize runs last so it sees the stored modules; provideProvider stays null until it has
    // run.
    initialize(communicationModuleParam, gootaxApiModuleParam, socketModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Calls networkComponent.retrofit() on every call, so each ProfileRepository gets its own
    // GootaxApi built from whatever Retrofit the network component returns at that moment.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    // The constructor gets only the API; the preferences and current-driver repositories are set
    // afterwards by field injection, so the object is not complete until injectProfileRepository
    // returns.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private CommunicationPresenter getCommunicationPresenter() {
    // The presenter is constructed with the cached view and its repository fields are filled
    // straight after, before the fragment can receive it.
    return injectCommunicationPresenter(CommunicationPresenter_Factory.newInstance(provideProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CommunicationModule communicationModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final SocketModule socketModuleParam,
      final NetworkComponent networkComponentParam) {
    this.provideProvider = DoubleCheck.provider(CommunicationModule_ProvideFactory.create(communicationModuleParam));
  }

  @Override
  public void inject(CommunicationFragment communicationFragment) {
    injectCommunicationFragment(communicationFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both repositories are created with plain constructors, so every ProfileRepository gets its
    // own PreferencesRepository and CurrentDriverRepository instances.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CommunicationPresenter injectCommunicationPresenter(CommunicationPresenter instance) {
    CommunicationPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // A separate CurrentDriverRepository from the one inside the ProfileRepository, so the
    // presenter and its profile repository do not share a CurrentDriverRepository object.
    CommunicationPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CommunicationFragment injectCommunicationFragment(CommunicationFragment instance) {
    // The socket service is set before the presenter; each inject asks SocketModule for a service
    // again, with no caching in this component.
    CommunicationFragment_MembersInjector.injectSocketService(instance, SocketModule_ProvideSocketFactory.provideSocket(socketModule));
    CommunicationFragment_MembersInjector.injectPresenter(instance, getCommunicationPresenter());
    return instance;
  }

  public static final class Builder {
    private CommunicationModule communicationModule;

    private GootaxApiModule gootaxApiModule;

    private SocketModule socketModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder communicationModule(CommunicationModule communicationModule) {
      this.communicationModule = Preconditions.checkNotNull(communicationModule);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder socketModule(SocketModule socketModule) {
      this.socketModule = Preconditions.checkNotNull(socketModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * Only gootaxApiModule is optional; a missing communication module, socket module or network
     * component makes checkBuilderRequirement throw an IllegalStateException.
     */
    public CommunicationComponent build() {
      Preconditions.checkBuilderRequirement(communicationModule, CommunicationModule.class);
      // Falls back to a GootaxApiModule made with its no-argument constructor when none was
      // supplied.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(socketModule, SocketModule.class);
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerCommunicationComponent(communicationModule, gootaxApiModule, socketModule, networkComponent);
    }
  }
}
