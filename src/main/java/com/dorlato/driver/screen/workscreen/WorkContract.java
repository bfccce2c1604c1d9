/*
 * Pairs the work screen's view and presenter interfaces: the activity implements IView and calls
 * the presenter's methods, and results come back through IView.
 */
package com.dorlato.driver.screen.workscreen;

import android.app.NotificationChannel;
import android.content.Context;

import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;

public interface WorkContract {

    interface IView {

        void showProgressDialog(boolean show);

        /**
         * The activity wires its profile-dependent menu entries here.
         */
        void initParams(Profile worker);

        void createNotificationChannel(Sound sound, NotificationChannel channel);

    }

    interface IPresenter {

        void initWorker(Context context);

        void loadBalance();

        boolean checkTripAvailable();

        void onDestroyView();

    }
}
