/*
 * Loads the current driver and profile once, then asks the trip repository for that driver's trips
 * and passes the outcome to the view. tripListRequest takes a flag. With false it brackets the
 * request with the full-screen progress, and with true, as pull-to-refresh passes, it leaves the
 * progress off. Results are copied into a new list before they reach the view, while errors only
 * hide the progress and are logged.
 */
package com.dorlato.driver.screen.workshiftscreen.trips;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.response.trip.TripListResult;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TripListPresenter extends BasePresenter implements TripListContract.IPresenter {


    private final TripListContract.IView view;
    private Profile profile;
    /**
     * Both fields stay null until initCurrentDriver runs, and tripListRequest passes currentDriver
     * as it is.
     */
    private CurrentDriver currentDriver;

    @Inject
    public TripListPresenter(TripListContract.IView view) {
        this.view = view;
    }

    @Inject
    protected TripRepository tripRepository;
    @Inject
    protected CurrentDriverRepository currentDriverRepository;
    @Inject
    protected ProfileRepository profileRepository;

    @Override
    public void initCurrentDriver() {
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
    }

    @Override
    public void tripListRequest(Boolean isUpdate) {
        // The repository reports back through these callbacks, and every call this presenter makes
        // to the view happens inside them.
        tripRepository.getTripListRequest(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                if (!isUpdate) view.showProgressDialog(true);
            }

            @Override
            public void onSuccess(List<Object> tripList) {
                ArrayList<TripListResult> resultArrayList = new ArrayList<>();
                // The untyped list from the callback is copied into a new ArrayList of trips, so
                // the view gets a list of its own.
                resultArrayList.addAll((Collection) tripList);
                // Hidden first, so the warning that showTripList puts up when no trip is left to
                // list stays.
                if (!isUpdate)
                    view.showProgressDialog(false);
                view.showTripList(resultArrayList);
            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onError(Throwable throwable) {
                // On error the view is not told anything and keeps its previous list. Only the
                // progress is hidden, and only when the flag is false, which is the case that
                // showed it.
                if (!isUpdate) view.showProgressDialog(false);
                // Host-resolution and no-connectivity failures get a one-line log, and every other
                // error gets a full stack trace.
                if (throwable instanceof UnknownHostException || throwable instanceof NoConnectivityException) {
                    Timber.e("Unable to resolve host of URL: %s on tripListRequest", "https://api.dispatch.example:8088/v3/api/");
                } else
                    throwable.printStackTrace();
            }

        });
    }
}
