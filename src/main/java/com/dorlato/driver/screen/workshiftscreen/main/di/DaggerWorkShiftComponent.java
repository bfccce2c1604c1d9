/*
 * Builds and wires the object graph for a WorkShiftFragment. The builder collects a view module,
 * an optional API module and a network component. The constructor keeps the last two and wraps the
 * view provider once in DoubleCheck. inject then works down from the fragment to its presenter and
 * then to the repositories. Each call to inject creates a new presenter, new ProfileRepository and
 * WorkShiftRepository objects, each with its own GootaxApi built from the network component's
 * Retrofit, and new CurrentDriverRepository and PreferencesRepository objects; only the view is
 * shared between calls.
 */
package com.dorlato.driver.screen.workshiftscreen.main.di;

import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_Factory;
import com.dorlato.driver.data.repositories.profile.ProfileRepository_MembersInjector;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_Factory;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository_MembersInjector;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.GootaxApiModule_ProvideGootaxApiFactory;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftContract;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftFragment_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.main.WorkShiftPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWorkShiftComponent implements WorkShiftComponent {
  /**
   * Assigned only in initialize. DoubleCheck makes every get() return the same view for the life
   * of this component, which matches the CustomScope on provideView.
   */
  private Provider<WorkShiftContract.IView> provideViewProvider;

  private final NetworkComponent networkComponent;

  private final GootaxApiModule gootaxApiModule;

  private DaggerWorkShiftComponent(
      WorkShiftModule workShiftModuleParam,
      GootaxApiModule gootaxApiModuleParam,
      NetworkComponent networkComponentParam) {
    this.networkComponent = networkComponentParam;
    this.gootaxApiModule = gootaxApiModuleParam;
    initialize(workShiftModuleParam, gootaxApiModuleParam, networkComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GootaxApi getGootaxApi() {
    // A null Retrofit from the network component stops here with a NullPointerException that
    // carries this message. This runs again for each repository, so the two repositories never
    // share a GootaxApi object.
    return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(gootaxApiModule, Preconditions.checkNotNull(networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProfileRepository getProfileRepository() {
    return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftRepository getWorkShiftRepository() {
    return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
  }

  private WorkShiftPresenter getWorkShiftPresenter() {
    // The constructor receives the scoped view; the repositories are set afterwards by field
    // injection, so they are still null while the presenter's constructor runs.
    return injectWorkShiftPresenter(WorkShiftPresenter_Factory.newInstance(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final WorkShiftModule workShiftModuleParam,
      final GootaxApiModule gootaxApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // The view provider is wrapped here, once, and not inside getWorkShiftPresenter; that is what
    // keeps a single view per component.
    this.provideViewProvider = DoubleCheck.provider(WorkShiftModule_ProvideViewFactory.create(workShiftModuleParam));
  }

  @Override
  public void inject(WorkShiftFragment workShiftFragment) {
    injectWorkShiftFragment(workShiftFragment);
  }

  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    // Both dependencies are created with new, so each ProfileRepository holds its own
    // PreferencesRepository and CurrentDriverRepository.
    ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
    ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
    WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftPresenter injectWorkShiftPresenter(WorkShiftPresenter instance) {
    // Fields are set in this order: profile repository, then work-shift repository, then a third
    // CurrentDriverRepository that is separate from the ones inside the two repositories.
    WorkShiftPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
    WorkShiftPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
    WorkShiftPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
    return instance;
  }

  private WorkShiftFragment injectWorkShiftFragment(WorkShiftFragment instance) {
    // The fragment gets a newly built presenter. Calling inject again replaces the field with a
    // second presenter that shares only the view.
    WorkShiftFragment_MembersInjector.injectPresenter(instance, getWorkShiftPresenter());
    return instance;
  }

  public static final class Builder {
    private WorkShiftModule workShiftModule;

    private GootaxApiModule gootaxApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder workShiftModule(WorkShiftModule workShiftModule) {
      // A null argument throws right away, not later in build().
      this.workShiftModule = Preconditions.checkNotNull(workShiftModule);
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

    public WorkShiftComponent build() {
      // workShiftModule and networkComponent are required, and build() throws an
      // IllegalStateException that names the missing class. gootaxApiModule is optional and falls
      // back to a new instance.
      Preconditions.checkBuilderRequirement(workShiftModule, WorkShiftModule.class);
      if (gootaxApiModule == null) {
        this.gootaxApiModule = new GootaxApiModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerWorkShiftComponent(workShiftModule, gootaxApiModule, networkComponent);
    }
  }
}
