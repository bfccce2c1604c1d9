/*
 * Wires a SosListFragment to its presenter and the presenter's repositories. The Builder collects
 * the screen module, an optional API module and the network component. build then creates the
 * component, and its initialize step wraps the module's view provider. inject walks the chain
 * fragment, presenter, work-shift repository, API. Each inject call builds a new presenter and new
 * repositories, and only the view is reused across calls.
 */
package com.dorlato.driver.screen.workshiftscreen.sos.soslist.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListContract;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListFragment;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.sos.soslist.SosListPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSosListComponent implements SosListComponent {
  private final GootaxApiModule gootaxApiModule;

  private final NetworkComponent networkComponent;

  /**
   * This is set once in initialize and wrapped in DoubleCheck, so every presenter this component
   * builds receives the first view the module returned.
   */
  private Provider<SosListContract.IView> provideViewProvider;

  private DaggerSosListComponent(SosListModule sosListModuleParam,
      GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(sosListModuleParam,gootaxApiModuleParam,networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // Asks the network component for its Retrofit instance on every call and rejects null before
    // the module turns it into the API object. Nothing here caches the result.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    // The repository is constructed around the API, and its current-driver field is then filled by
    // injectWorkShiftRepository below.
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private SosListPresenter getSosListPresenter() {
    return injectSosListPresenter(SosListPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SosListModule sosListModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // Only the view needs a provider field. The API module and the network component are already
    // held in fields and are read on demand by the getters above.
    this.provideViewProvider = DoubleCheck.provider(SosListModule_ProvideViewFactory.create(sosListModuleParam));
  }

  @Override
  public void inject(SosListFragment fragment) {
    injectSosListFragment(fragment);
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    // Each work-shift repository gets its own new CurrentDriverRepository, separate from the one
    // the presenter receives in injectSosListPresenter.
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private SosListPresenter injectSosListPresenter(SosListPresenter instance) {
    // Each presenter gets a freshly built WorkShiftRepository plus new instances of the other two
    // repositories.
    SosListPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    SosListPresenter_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    SosListPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private SosListFragment injectSosListFragment(SosListFragment instance) {
    // The fragment is returned only for chaining; inject ignores the return value.
    SosListFragment_MembersInjector.injectPresenter(instance, getSosListPresenter());
    return instance;
  }

  public static final class Builder {
    private SosListModule sosListModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder sosListModule(SosListModule sosListModule) {
      // Null is rejected here immediately rather than when build runs.
      this.sosListModule = Preconditions.checkNotNull(sosListModule);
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

    public SosListComponent build() {
      Preconditions.checkBuilderRequirement(sosListModule, SosListModule.class);
      // The API module is optional, and when none was set a default is made with its no-argument
      // constructor. The screen module and the network component are required, and
      // checkBuilderRequirement throws if either is missing.
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerSosListComponent(sosListModule, gootaxApiModule, networkComponent);
    }
  }
}
