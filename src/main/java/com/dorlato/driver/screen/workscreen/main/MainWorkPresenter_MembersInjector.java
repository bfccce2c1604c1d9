/*
 * Assigns the three repository fields of an existing MainWorkPresenter, either all at once from
 * stored providers through injectMembers or one at a time through the static inject methods. The
 * static methods write the presenter's fields directly, so those fields must stay visible to this
 * package. MainWorkPresenter_Factory and DaggerMainWorkComponent call the static methods right
 * after constructing the presenter. Each call to injectMembers pulls a new value from every
 * provider and overwrites whatever the fields held before.
 */
package com.dorlato.driver.screen.workscreen.main;

import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainWorkPresenter_MembersInjector implements MembersInjector<MainWorkPresenter> {
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<CurrentDriverRepository> currentDriverRepositoryProvider;
    private final Provider<WorkShiftRepository> workShiftRepositoryProvider;

    public MainWorkPresenter_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<WorkShiftRepository> workShiftRepositoryProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.currentDriverRepositoryProvider = currentDriverRepositoryProvider;
        this.workShiftRepositoryProvider = workShiftRepositoryProvider;
    }

    public static MembersInjector<MainWorkPresenter> create(Provider<ProfileRepository> profileRepositoryProvider, Provider<CurrentDriverRepository> currentDriverRepositoryProvider, Provider<WorkShiftRepository> workShiftRepositoryProvider) {
        return new MainWorkPresenter_MembersInjector(profileRepositoryProvider, currentDriverRepositoryProvider, workShiftRepositoryProvider);
    }

    @Override
    public void injectMembers(MainWorkPresenter instance) {
        injectProfileRepository(instance, this.profileRepositoryProvider.get());
        injectCurrentDriverRepository(instance, this.currentDriverRepositoryProvider.get());
        injectWorkShiftRepository(instance, this.workShiftRepositoryProvider.get());
    }

    /**
     * The annotation names the exact field this method writes, which lets Dagger match the method
     * to MainWorkPresenter.profileRepository. If the field is renamed, this string must change
     * with it.
     */
    @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.main.MainWorkPresenter.profileRepository")
    public static void injectProfileRepository(MainWorkPresenter instance, ProfileRepository profileRepository) {
        instance.profileRepository = profileRepository;
    }

    /**
     * Writes the presenter's currentDriverRepository field directly. The value is separate from
     * any CurrentDriverRepository held inside the profile or work shift repositories.
     */
    @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.main.MainWorkPresenter.currentDriverRepository")
    public static void injectCurrentDriverRepository(MainWorkPresenter instance, CurrentDriverRepository currentDriverRepository) {
        instance.currentDriverRepository = currentDriverRepository;
    }

    @InjectedFieldSignature("com.dorlato.driver.screen.workscreen.main.MainWorkPresenter.workShiftRepository")
    public static void injectWorkShiftRepository(MainWorkPresenter instance, WorkShiftRepository workShiftRepository) {
        instance.workShiftRepository = workShiftRepository;
    }
}
