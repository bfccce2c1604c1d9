package com.dorlato.driver.screen.workshiftscreen.trips.trip_create;

import androidx.annotation.Nullable;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.trip.Segment;
import com.dorlato.driver.data.entity.trip.TripAddress;

import java.util.List;

public interface CreateTripContract {
    interface IView {
        void showProgressDialog(boolean show);

        void onTripCreated();

        /**
         * currentDriver may be null and is passed on as is.
         */
        void showAutocompleteDialog(@Nullable CurrentDriver currentDriver);
    }

    interface IPresenter {
        void addPoint();

        /**
         * departureTime is in epoch milliseconds, as taken from Date.getTime(). Each segment's
         * cost is filled in before this call.
         */
        void createTrip(int seatsCount, String comment, long departureTime, List<Segment> segmentList, List<TripAddress> addressList);

        String getCurrency();

        void initCurrentDriver();
    }
}
