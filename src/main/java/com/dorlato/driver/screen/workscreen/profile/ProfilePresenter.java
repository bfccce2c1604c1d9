package com.dorlato.driver.screen.workscreen.profile;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import javax.inject.Inject;

/**
 * Reads the current driver, the cached profile and the selected car and passes them to the view.
 */
public class ProfilePresenter extends BasePresenter implements ProfileContract.IPresenter {

    private final ProfileContract.IView view;

    @Inject
    public ProfileRepository profileRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    @Inject
    public ProfilePresenter(ProfileContract.IView view) {
        this.view = view;
    }

    @Override
    public void loadProfile() {
        // Without an active driver there is nothing to show.
        CurrentDriver currentDriver = currentDriverRepository.getCurrentDriver();
        if (currentDriver == null) return;
        view.showProfile(currentDriver,
                profileRepository.getProfile(currentDriver),
                profileRepository.getSelectedCar(currentDriver));
    }
}
