/*
 * Builds a MainWorkPresenter for Dagger in two stages: the constructor receives only the view, and
 * the three repository fields are filled in afterwards through MainWorkPresenter_MembersInjector.
 * Every call to get() queries each stored provider again, so whether a repository is shared or new
 * depends on the providers passed to create(), not on this class. create() and newInstance() split
 * the work: one keeps providers for later, the other builds a presenter from a view that is
 * already in hand.
 */
package com.dorlato.driver.screen.workscreen.main;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainWorkPresenter_Factory implements Factory<MainWorkPresenter> {
    private final Provider<MainWorkContract.IView> viewProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;
    private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

    public MainWorkPresenter_Factory(Provider<MainWorkContract.IView> viewProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<WorkShiftRepository> workShiftRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
        this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    }

    @Override
    public MainWorkPresenter get() {
        // The constructor runs before any field injection, so code inside MainWorkPresenter's
        // constructor sees profileRepository, currentDriverRepository and workShiftRepository
        // still unset; they are assigned only by the three lines that follow.
        MainWorkPresenter instance = newInstance(this.viewProvider.get());
        MainWorkPresenter_MembersInjector.injectProfileRepository(instance, this.profileRepositoryProvider.get());
        MainWorkPresenter_MembersInjector.injectCurrentDriverRepository(instance, this.currentDriverRepositoryProvider.get());
        MainWorkPresenter_MembersInjector.injectWorkShiftRepository(instance, this.workShiftRepositoryProvider.get());
        return instance;
    }

    public static MainWorkPresenter_Factory create(Provider<MainWorkContract.IView> viewProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<WorkShiftRepository> workShiftRepositoryProvider) {
        return new MainWorkPresenter_Factory(viewProvider, profileRepositoryProvider, currentDriverRepositoryProvider, workShiftRepositoryProvider);
    }

    /**
     * DaggerMainWorkComponent uses this static path: it supplies the view itself and then injects
     * the fields through its own methods instead of this factory's providers.
     */
    public static MainWorkPresenter newInstance(MainWorkContract.IView view) {
        return new MainWorkPresenter(view);
    }
}
