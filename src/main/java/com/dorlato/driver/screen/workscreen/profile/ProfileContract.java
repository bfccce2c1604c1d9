package com.dorlato.driver.screen.workscreen.profile;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.Profile;

/**
 * Contract between the profile screen and its presenter. The screen shows what is stored for the
 * current driver; nothing is requested from the server here.
 */
public interface ProfileContract {

    interface IView {

        /**
         * profile and car may be null when nothing is stored for the driver.
         */
        void showProfile(CurrentDriver currentDriver, Profile profile, Car car);
    }

    interface IPresenter {

        void loadProfile();
    }
}
