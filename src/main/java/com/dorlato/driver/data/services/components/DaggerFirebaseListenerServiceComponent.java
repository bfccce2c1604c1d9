/*
 * Builds and injects the dependencies of a FirebaseListenerService. The builder supplies the
 * network component and, optionally, the API module. Each inject call creates a work shift
 * repository on top of a new API object made from the network component's Retrofit. It then fills
 * that repository's current-driver field and sets it, with new preferences and current-driver
 * repositories, on the service. Nothing is cached between calls.
 */
package com.dorlato.driver.data.services.components;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.data.services.FirebaseListenerService;
import com.dorlato.driver.data.services.FirebaseListenerService_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;

import dagger.internal.Preconditions;

public final class DaggerFirebaseListenerServiceComponent implements FirebaseListenerServiceComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerFirebaseListenerServiceComponent(GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // If the network component returns a null Retrofit, checkNotNull throws with this message.
    // Every call creates a new API object from the module.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    // The repository is constructed first, and then its field injection is applied.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  @Override
  public void inject(FirebaseListenerService service) {
    injectFirebaseListenerService(service);
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private FirebaseListenerService injectFirebaseListenerService(FirebaseListenerService instance) {
    FirebaseListenerService_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    FirebaseListenerService_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    FirebaseListenerService_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  public static final class Builder {
    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModule) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public FirebaseListenerServiceComponent build() {
      // The API module is optional, and a default instance is created when none was given.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      // The network component is required. Calling build without it throws IllegalStateException.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerFirebaseListenerServiceComponent(gootaxApiModule, networkComponent);
    }
  }
}
