/*
 * Pairs the photo-inspection info screen's presenter and view: the presenter loads photo types,
 * and the view shows progress, sets up the pass button or closes.
 */
package com.dorlato.driver.screen.workshiftscreen.photocontrol;

import com.dorlato.driver.data.entity.photocontrol.PhotoType;

import java.util.ArrayList;

public interface PhotocontrolInfoContract {

    interface IPresenter {
        void getPhotoTypes();

        void initProfile();
    }

    interface IView {
        void showProgressDialog(boolean show);

        void initPassButton(ArrayList<PhotoType> photoTypes, boolean isNew);

        void close();
    }
}
