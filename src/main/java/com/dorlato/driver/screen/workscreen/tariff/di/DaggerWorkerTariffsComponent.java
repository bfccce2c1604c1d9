/*
 * Wires a WorkerTariffsFragment to its presenter and the presenter's repositories, using
 * WorkerTariffsModule for the view, GootaxApiModule for the API and NetworkComponent for Retrofit.
 * inject() sets the fragment's presenter. Building that presenter constructs it with the cached
 * view and gives it a new CurrentDriverRepository. It also gives it a ProfileRepository, which is
 * built on a fresh GootaxApi lookup and then field-injected. Only the view is cached in this
 * component; every other object is created anew on each inject() call.
 */
package com.dorlato.driver.screen.workscreen.tariff.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsContract;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsPresenter;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsPresenter_Factory;
import com.dorlato.driver.screen.workscreen.tariff.WorkerTariffsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWorkerTariffsComponent implements WorkerTariffsComponent {
  /**
   * Wrapped in DoubleCheck by initialize(), so every presenter built by this component receives
   * the same view object.
   */
  private Provider<WorkerTariffsContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerWorkerTariffsComponent(
      WorkerTariffsModule workerTariffsModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(workerTariffsModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new DaggerWorkerTariffsComponent.Builder();
  }

  /**
   * Gives each ProfileRepository its own new PreferencesRepository and CurrentDriverRepository;
   * neither is shared with the presenter.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectPreferencesRepository(
        instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    return instance;
  }

  /**
   * The presenter's CurrentDriverRepository is a separate object from the one placed inside its
   * ProfileRepository, so one presenter ends up holding two CurrentDriverRepository instances.
   */
  private WorkerTariffsPresenter injectWorkerTariffsPresenter(WorkerTariffsPresenter instance) {
    WorkerTariffsPresenter_MembersInjector.injectCurrentDriverRepository(
        instance, new CurrentDriverRepository());
    WorkerTariffsPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    return instance;
  }

  private WorkerTariffsFragment injectWorkerTariffsFragment(WorkerTariffsFragment instance) {
    WorkerTariffsFragment_MembersInjector.injectPresenter(instance, getWorkerTariffsPresenter());
    return instance;
  }

  /**
   * Asks the network component for Retrofit on every call. A null result throws
   * NullPointerException with the message shown, before the module method runs.
   */
  private GootaxApi getGootaxApi() {
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule,
        Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkerTariffsPresenter getWorkerTariffsPresenter() {
    return injectWorkerTariffsPresenter(WorkerTariffsPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  /**
   * Only the view needs a provider field; the get methods above resolve the other dependencies on
   * demand.
   */
  private void initialize(WorkerTariffsModule workerTariffsModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(WorkerTariffsModule_ProvideViewFactory.create(workerTariffsModuleParam));
  }

  @Override
  public void inject(WorkerTariffsFragment fragment) {
    injectWorkerTariffsFragment(fragment);
  }

  public static final class Builder {
    private WorkerTariffsModule workerTariffsModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with NullPointerException instead of leaving the failure to
     * build().
     */
    public Builder workerTariffsModule(WorkerTariffsModule workerTariffsModuleParam) {
      this.workerTariffsModule = Preconditions.checkNotNull(workerTariffsModuleParam);
      return this;
    }

    public Builder gootaxApiModule(GootaxApiModule gootaxApiModuleParam) {
      this.gootaxApiModule = Preconditions.checkNotNull(gootaxApiModuleParam);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponentParam) {
      this.networkComponent = Preconditions.checkNotNull(networkComponentParam);
      return this;
    }

    /**
     * The tariffs module and the network component must be set, otherwise checkBuilderRequirement
     * throws IllegalStateException. GootaxApiModule is optional and defaults to new
     * GootaxApiModule().
     */
    public WorkerTariffsComponent build() {
      Preconditions.checkBuilderRequirement(workerTariffsModule, WorkerTariffsModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWorkerTariffsComponent(workerTariffsModule, gootaxApiModule, networkComponent);
    }
  }
}
