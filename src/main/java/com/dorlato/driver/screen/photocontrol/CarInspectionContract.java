/*
 * Defines the screen's view and presenter contracts. Each successful sendPhoto calls back
 * setLoadingProgress with the same current and size, which lets the view chain the next upload.
 * After sendPhotoComplete succeeds, the view gets onPhotocontrolComplete.
 */
package com.dorlato.driver.screen.photocontrol;

import android.app.Activity;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;

import java.io.File;

public interface CarInspectionContract {

    interface IView {

        void setLoadingProgress(int current, int size);

        void showSnackbar(int messageId);

        void showProgressDialog(boolean show);

        void onPhotocontrolComplete(String name, String car, CurrentDriver currentDriver);
    }

    interface IPresenter {

        void initCurrentDriver(Activity activity);

        void sendPhoto(File file, String typeId, int current, int size);

        void sendPhotoComplete();
    }
}
