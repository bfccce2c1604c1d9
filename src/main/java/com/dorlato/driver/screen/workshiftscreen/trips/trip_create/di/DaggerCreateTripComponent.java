/*
 * Wires the trip-creation screen. The Builder collects the screen module, the API module and the
 * network component, and inject() sets the fragment's presenter. Each inject call builds a new
 * presenter, and each repository it holds is created fresh. Every repository getter calls
 * getGootaxApi again, which takes the network component's Retrofit instance and passes it to the
 * API module. Only the view provider is cached, so one component keeps one view.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_create.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripContract;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripFragment;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.trips.trip_create.CreateTripPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCreateTripComponent implements CreateTripComponent {
  /**
   * Kept so that getGootaxApi can ask for Retrofit again on every call.
   */
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Not final because it is set in initialize, after the constructor has stored the other fields.
   */
  private Provider<CreateTripContract.IView> provideViewProvider;

  private DaggerCreateTripComponent(CreateTripModule createTripModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(createTripModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // A null Retrofit from the network component fails here with a NullPointerException.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private TripRepository getTripRepository() {
    // A new repository with its own API client on each call. For example, one presenter causes
    // three getGootaxApi calls: trip, order and profile.
    return new TripRepository(getGootaxApi());
  }

  private OrderRepository getOrderRepository() {
    return new OrderRepository(getGootaxApi());
  }

  private ProfileRepository getProfileRepository() {
    // The profile repository also gets its own field injection before it is returned.
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private CreateTripPresenter getCreateTripPresenter() {
    // The view comes from the cached provider, so every presenter from this component shares it;
    // only the repository fields differ.
    return injectCreateTripPresenter(CreateTripPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CreateTripModule createTripModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // DoubleCheck stores the first result of the view factory and returns that same object on
    // later get() calls, with locking for concurrent first calls.
    this.provideViewProvider = DoubleCheck.provider(CreateTripModule_ProvideViewFactory.create(createTripModuleParam));
  }

  @Override
  public void inject(CreateTripFragment createTripFragment) {
    injectCreateTripFragment(createTripFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both dependencies are built with new on each call. This CurrentDriverRepository is a
    // different object from the one the presenter receives.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CreateTripPresenter injectCreateTripPresenter(CreateTripPresenter instance) {
    CreateTripPresenter_MembersInjector.injectTripRepository(instance, getTripRepository());
    CreateTripPresenter_MembersInjector.injectOrderRepository(instance, getOrderRepository());
    CreateTripPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    // A separate instance from the one injected into the profile repository.
    CreateTripPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private CreateTripFragment injectCreateTripFragment(CreateTripFragment instance) {
    // Every inject call gives the fragment a brand-new presenter.
    CreateTripFragment_MembersInjector.injectPresenter(instance, getCreateTripPresenter());
    return instance;
  }

  /**
   * Collects the three inputs. Each setter rejects null at once, and build() checks what is
   * required.
   */
  public static final class Builder {
    private CreateTripModule createTripModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder createTripModule(CreateTripModule createTripModule) {
      // Fails fast with a NullPointerException when given null.
      this.createTripModule = Preconditions.checkNotNull(createTripModule);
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

    public CreateTripComponent build() {
      // createTripModule and networkComponent are required, and checkBuilderRequirement throws an
      // IllegalStateException if either is unset. gootaxApiModule defaults to a new instance. For
      // example, builder().createTripModule(m).networkComponent(n).build() succeeds, while leaving
      // out networkComponent throws at that point.
      Preconditions.checkBuilderRequirement(createTripModule, CreateTripModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      // The constructor stores the inputs and then sets up the cached view provider.
      return new DaggerCreateTripComponent(createTripModule, gootaxApiModule, networkComponent);
    }
  }
}
