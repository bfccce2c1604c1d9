/*
 * Wires the main work screen by building a MainWorkPresenter with its repositories and handing it
 * to MainWorkFragment. The Builder gathers MainWorkModule and NetworkComponent, both required, and
 * GootaxApiModule, which gets a default when absent; the constructor keeps the last two for later
 * lookups. Only the view is cached, through a DoubleCheck provider set up in initialize.
 * Everything else is built anew on each inject call: one injection creates two GootaxApi
 * instances, one ProfileRepository, one WorkShiftRepository and three separate
 * CurrentDriverRepository objects.
 */
package com.dorlato.driver.screen.workscreen.main.di;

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
import com.dorlato.driver.screen.workscreen.main.MainWorkContract;
import com.dorlato.driver.screen.workscreen.main.MainWorkFragment;
import com.dorlato.driver.screen.workscreen.main.MainWorkFragment_MembersInjector;
import com.dorlato.driver.screen.workscreen.main.MainWorkPresenter;
import com.dorlato.driver.screen.workscreen.main.MainWorkPresenter_Factory;
import com.dorlato.driver.screen.workscreen.main.MainWorkPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainWorkComponent implements MainWorkComponent {
    private final NetworkComponent networkComponent;
    private final GootaxApiModule gootaxApiModule;
    /**
     * Not final because it is assigned in initialize rather than in the constructor body. The
     * constructor always runs initialize, so the provider is set before inject can be called.
     */
    private Provider<MainWorkContract.IView> provideViewProvider;

    public static final class Builder {
        private GootaxApiModule gootaxApiModule;
        private MainWorkModule mainWorkModule;
        private NetworkComponent networkComponent;

        private Builder() {
        }

        public Builder mainWorkModule(MainWorkModule mainWorkModule) {
            // checkNotNull rejects null at the setter, so a null module fails here with an
            // exception instead of at build time.
            this.mainWorkModule = Preconditions.checkNotNull(mainWorkModule);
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

        public MainWorkComponent build() {
            // Building without mainWorkModule or networkComponent throws IllegalStateException.
            // Only gootaxApiModule can be left out, because it is created with its no-argument
            // constructor.
            Preconditions.checkBuilderRequirement(this.mainWorkModule, MainWorkModule.class);
            if (this.gootaxApiModule == null) {
                this.gootaxApiModule = new GootaxApiModule();
            }
            Preconditions.checkBuilderRequirement(this.networkComponent, NetworkComponent.class);
            return new DaggerMainWorkComponent(this.mainWorkModule, this.gootaxApiModule, this.networkComponent);
        }
    }

    private void initialize(MainWorkModule mainWorkModuleParam, GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
        this.provideViewProvider = DoubleCheck.provider(MainWorkModule_ProvideViewFactory.create(mainWorkModuleParam));
    }

    @Override
    public void inject(MainWorkFragment mainWorkFragment) {
        injectMainWorkFragment(mainWorkFragment);
    }

    /**
     * Both fields must be assigned before any getter runs: getGootaxApi reads both of them, and
     * getMainWorkPresenter reads provideViewProvider.
     */
    private DaggerMainWorkComponent(MainWorkModule mainWorkModuleParam, GootaxApiModule gootaxApiModuleParam, NetworkComponent networkComponentParam) {
        this.gootaxApiModule = gootaxApiModuleParam;
        this.networkComponent = networkComponentParam;
        initialize(mainWorkModuleParam, gootaxApiModuleParam, networkComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call asks the NetworkComponent for its Retrofit and builds a new GootaxApi from it
     * through the module. A null Retrofit fails with a NullPointerException that carries the
     * message below.
     */
    private GootaxApi getGootaxApi() {
        return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(this.gootaxApiModule,
                Preconditions.checkNotNull(this.networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    private ProfileRepository getProfileRepository() {
        return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
    }

    private WorkShiftRepository getWorkShiftRepository() {
        return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
    }

    private MainWorkPresenter getMainWorkPresenter() {
        // Follows the same steps as MainWorkPresenter_Factory.get: construct with the view, then
        // fill in the fields. Here the repositories come from this component's own methods instead
        // of providers.
        return injectMainWorkPresenter(MainWorkPresenter_Factory.newInstance(this.provideViewProvider.get()));
    }

    private ProfileRepository injectProfileRepository(ProfileRepository instance) {
        // Each ProfileRepository gets its own newly created PreferencesRepository and
        // CurrentDriverRepository. Neither object is the one given to the presenter or to
        // WorkShiftRepository.
        ProfileRepository_MembersInjector.injectPreferencesRepository(instance, new PreferencesRepository());
        ProfileRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
        return instance;
    }

    private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository instance) {
        WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
        return instance;
    }

    private MainWorkPresenter injectMainWorkPresenter(MainWorkPresenter instance) {
        MainWorkPresenter_MembersInjector.injectProfileRepository(instance, getProfileRepository());
        // This is a third CurrentDriverRepository, separate from the ones inside the profile and
        // work shift repositories. State kept in the fields of one is therefore not seen through
        // the others.
        MainWorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, new CurrentDriverRepository());
        MainWorkPresenter_MembersInjector.injectWorkShiftRepository(instance, getWorkShiftRepository());
        return instance;
    }

    private MainWorkFragment injectMainWorkFragment(MainWorkFragment instance) {
        // Building the presenter here triggers the whole chain above, so each inject call produces
        // a new presenter with new repositories and new GootaxApi instances.
        MainWorkFragment_MembersInjector.injectPresenter(instance, getMainWorkPresenter());
        return instance;
    }
}
