/*
 * Assembles the parking screen's object graph. The builder gathers a ParkingModule, an optional
 * GootaxApiModule and a required NetworkComponent, and inject(ParkingFragment) fills the
 * fragment's presenter. Each injection builds a fresh ParkingPresenter. That presenter gets a new
 * WorkShiftRepository, backed by a GootaxApi made from the network component's Retrofit, plus new
 * CurrentDriverRepository objects. Only the view is cached: it comes from a DoubleCheck provider
 * created once in initialize, so every presenter from one component receives the same view
 * instance.
 */
package com.dorlato.driver.screen.workshiftscreen.parking.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingContract;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingFragment;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingPresenter;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerParkingComponent implements ParkingComponent {
  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  /**
   * Wrapped in DoubleCheck, so the module's view is fetched on the first get() and the same
   * instance is returned to every later inject call on this component.
   */
  private Provider<ParkingContract.IView> provideViewProvider;

  private DaggerParkingComponent(ParkingModule parkingModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(parkingModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Builds a new GootaxApi on each call from the network component's Retrofit. A null Retrofit
    // fails here with the quoted message rather than later inside the API factory.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    // The repository is constructed with its API first, and its CurrentDriverRepository field is
    // set afterwards through injectWorkShiftRepository.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private ParkingPresenter getParkingPresenter() {
    // The view comes from the cached provider; the repositories are set on the new presenter only
    // after construction.
    return injectParkingPresenter(ParkingPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ParkingModule parkingModuleParam,
      final GootaxApiModule gootaxApiModuleParam, final NetworkComponent networkComponentParam) {
    // Runs after the constructor has stored networkComponent and gootaxApiModule. Only the view
    // gets a stored provider; the API and repositories are rebuilt for every request.
    this.provideViewProvider = DoubleCheck.provider(ParkingModule_ProvideViewFactory.create(parkingModuleParam));
  }

  @Override
  public void inject(ParkingFragment fragment) {
    injectParkingFragment(fragment);
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    // A new CurrentDriverRepository is created here for each repository, separate from the one
    // given to the presenter.
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ParkingPresenter injectParkingPresenter(ParkingPresenter instance) {
    ParkingPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    // Each presenter graph therefore holds two distinct CurrentDriverRepository objects: this one
    // and the one inside its WorkShiftRepository.
    ParkingPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private ParkingFragment injectParkingFragment(ParkingFragment instance) {
    // Each inject call creates a whole new presenter chain; injecting the same fragment twice
    // replaces its earlier presenter.
    ParkingFragment_MembersInjector.injectPresenter(instance, getParkingPresenter());
    return instance;
  }

  public static final class Builder {
    private ParkingModule parkingModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * The setters reject null at once through checkNotNull, so a null argument fails at the call
     * site rather than in build().
     */
    public Builder parkingModule(ParkingModule parkingModule) {
      this.parkingModule = Preconditions.checkNotNull(parkingModule);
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
     * GootaxApiModule is the only optional input, and a default one is created when it is absent.
     * ParkingModule and NetworkComponent must be set, otherwise checkBuilderRequirement throws
     * IllegalStateException.
     */
    public ParkingComponent build() {
      Preconditions.checkBuilderRequirement(parkingModule, ParkingModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerParkingComponent(parkingModule, gootaxApiModule, networkComponent);
    }
  }
}
