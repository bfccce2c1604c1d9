/*
 * Builds the object graph for the fake-GPS screen and injects a presenter into a FakeGpsActivity.
 * The builder takes the view-holding module, the network component and an optional API module. The
 * constructor stores the last two and, in initialize, wraps the view provider once. Each inject
 * call builds a new FakeGpsPresenter around that cached view, fills its profile, work-shift and
 * current-driver repositories, and stores it in the activity. Repositories are created again on
 * every build, and each gets its API through the network component's Retrofit instance, which must
 * not be null.
 */
package com.dorlato.driver.screen.workshiftscreen.fakegps.di;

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
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsActivity_MembersInjector;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsContract;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter_Factory;
import com.dorlato.driver.screen.workshiftscreen.fakegps.FakeGpsPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFakeGpsComponent implements FakeGpsComponent {
    /**
     * Wrapped in DoubleCheck, so the first get asks FakeGpsModule for the view and every later get
     * in this component returns that same instance, as the module's scope requires.
     */
    private Provider<FakeGpsContract.IView> provideViewProvider;
    private final NetworkComponent networkComponent;
    private final GootaxApiModule gootaxApiModule;

    private DaggerFakeGpsComponent(FakeGpsModule fakeGpsModule, GootaxApiModule gootaxApiModule, NetworkComponent networkComponent) {
        this.networkComponent = networkComponent;
        this.gootaxApiModule = gootaxApiModule;
        initialize(fakeGpsModule, gootaxApiModule, networkComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once for each repository built, so a single inject calls it twice; a null Retrofit from
     * the network component fails here with a NullPointerException carrying the quoted message.
     */
    private GootaxApi getGootaxApi() {
        return GootaxApiModule_ProvideGootaxApiFactory.provideGootaxApi(this.gootaxApiModule, Preconditions.checkNotNull(this.networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    private ProfileRepository getProfileRepository() {
        return injectProfileRepository(ProfileRepository_Factory.newInstance(getGootaxApi()));
    }

    private WorkShiftRepository getWorkShiftRepository() {
        return injectWorkShiftRepository(WorkShiftRepository_Factory.newInstance(getGootaxApi()));
    }

    private FakeGpsPresenter getFakeGpsPresenter() {
        // The view comes from the cached provider; the presenter's fields are filled only after it
        // is constructed, by injectFakeGpsPresenter.
        return injectFakeGpsPresenter(FakeGpsPresenter_Factory.newInstance(this.provideViewProvider.get()));
    }

    private void initialize(FakeGpsModule fakeGpsModule, GootaxApiModule gootaxApiModule, NetworkComponent networkComponent) {
        this.provideViewProvider = DoubleCheck.provider(FakeGpsModule_ProvideViewFactory.create(fakeGpsModule));
    }

    public void inject(FakeGpsActivity fakeGpsActivity) {
        injectFakeGpsActivity(fakeGpsActivity);
    }

    /**
     * Gives each profile repository its own new PreferencesRepository and CurrentDriverRepository;
     * it shares neither with the presenter's other repositories.
     */
    private ProfileRepository injectProfileRepository(ProfileRepository profileRepository) {
        ProfileRepository_MembersInjector.injectPreferencesRepository(profileRepository, new PreferencesRepository());
        ProfileRepository_MembersInjector.injectCurrentDriverRepository(profileRepository, new CurrentDriverRepository());
        return profileRepository;
    }

    private WorkShiftRepository injectWorkShiftRepository(WorkShiftRepository workShiftRepository) {
        WorkShiftRepository_MembersInjector.injectCurrentDriverRepository(workShiftRepository, new CurrentDriverRepository());
        return workShiftRepository;
    }

    /**
     * One inject therefore creates three separate CurrentDriverRepository objects: one inside the
     * profile repository, one inside the work-shift repository and one set directly on the
     * presenter.
     */
    private FakeGpsPresenter injectFakeGpsPresenter(FakeGpsPresenter fakeGpsPresenter) {
        FakeGpsPresenter_MembersInjector.injectProfileRepository(fakeGpsPresenter, getProfileRepository());
        FakeGpsPresenter_MembersInjector.injectWorkShiftRepository(fakeGpsPresenter, getWorkShiftRepository());
        FakeGpsPresenter_MembersInjector.injectCurrentDriverRepository(fakeGpsPresenter, new CurrentDriverRepository());
        return fakeGpsPresenter;
    }

    private FakeGpsActivity injectFakeGpsActivity(FakeGpsActivity fakeGpsActivity) {
        // The activity receives a fully built presenter; calling inject again replaces it with a
        // new one made from new repositories but the same view.
        FakeGpsActivity_MembersInjector.injectPresenter(fakeGpsActivity, getFakeGpsPresenter());
        return fakeGpsActivity;
    }

    public static final class Builder {
        private FakeGpsModule fakeGpsModule;
        private GootaxApiModule gootaxApiModule;
        private NetworkComponent networkComponent;

        private Builder() {
        }

        public Builder fakeGpsModule(FakeGpsModule fakeGpsModule) {
            // Rejects null at once, so build can treat any field that was set as usable.
            this.fakeGpsModule = Preconditions.checkNotNull(fakeGpsModule);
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
         * Fails with an exception naming the missing type if fakeGpsModule or networkComponent was
         * never set, while a missing gootaxApiModule is replaced by a default instance.
         */
        public FakeGpsComponent build() {
            Preconditions.checkBuilderRequirement(this.fakeGpsModule, FakeGpsModule.class);
            if (this.gootaxApiModule == null) {
                this.gootaxApiModule = new GootaxApiModule();
            }
            Preconditions.checkBuilderRequirement(this.networkComponent, NetworkComponent.class);
            return new DaggerFakeGpsComponent(this.fakeGpsModule, this.gootaxApiModule, this.networkComponent);
        }
    }
}
