/*
 * Pairs the trip list screen's view and presenter. The presenter loads the driver once and then
 * requests trips, while the view shows or hides progress and receives the resulting list.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import com.dorlato.driver.data.network.response.trip.TripListResult;

import java.util.ArrayList;

public interface TripListContract {


    interface IView{
        void showProgressDialog(boolean visible);
        void showTripList(ArrayList<TripListResult> tripList);
    }

    interface IPresenter {
        void initCurrentDriver();
        void tripListRequest(Boolean update);
    }
}
