/*
 * Declares the parking screen contract: the view shows a parking list, the driver's chosen parking
 * and a progress state, while the presenter is given the activity, reloads the list and joins a
 * parking queue.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import android.app.Activity;

import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.workshift.Parking;

import java.util.List;

public interface ParkingContract {

    interface IView {

        void showParkingList(List<IHasId> parkingList);

        void showFavoriteParking(Parking parking);

        void showProgressDialog(boolean action);
    }

    interface IPresenter {

        /**
         * Expected before the other two calls, which use the driver it loads.
         */
        void init(Activity activity);

        void getParkingList();

        void setParkingQueue(Parking parking);
    }
}
