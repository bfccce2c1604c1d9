/*
 * Loads the parkings near the driver's location, merges in each parking's order count and driver
 * queue, and pushes the result to the view; it also enrols the driver in a chosen parking's queue.
 * getParkingList fetches parkings and, on success, chains getParkingOrdersQueues, which builds the
 * displayed list; progress is switched on by the first request and off by the second.
 * setParkingQueue, on success, reloads the list and stores the chosen parking as the driver's
 * favourite. init must run first, since every request passes the currentDriver it loads.
 */
package com.dorlato.driver.screen.workshiftscreen.parking;

import android.app.Activity;

import com.dorlato.driver.App;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.base.IHasId;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.entity.workshift.queues.ParkingsOrdersQueues;
import com.dorlato.driver.data.entity.workshift.queues.ParkingsOrdersQueuesResponse;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ParkingPresenter extends BasePresenter implements ParkingContract.IPresenter {
    @Inject
    WorkShiftRepository workShiftRepository;
    @Inject
    CurrentDriverRepository currentDriverRepository;
    private final ParkingContract.IView view;
    private CurrentDriver currentDriver;
    /**
     * Parkings from the last successful load, read back from the repository and later annotated
     * with queue data.
     */
    private List<Parking> parkingList = new ArrayList<>();
    private Activity activity;

    @Inject
    ParkingPresenter(ParkingContract.IView view) {
        this.view = view;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        currentDriver = currentDriverRepository.getCurrentDriver();
        workShiftRepository.init();
    }

    @Override
    public void getParkingList() {
        // Without a known location no request is made and the view gets no callback.
        if (App.Companion.isLocationExist()) {
            workShiftRepository.getParkingList(currentDriver, App.Companion.getWorkerLocation(), new RequestCallbackListener() {

                @Override
                public void onPreExecute(Disposable disposable) {
                    view.showProgressDialog(true);
                }

                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    view.showProgressDialog(false);
                }

                @Override
                public void onSuccess(Parking parking) {
                    parkingList = workShiftRepository.getParkingList();
                    // The queue request is chained here so it runs only after the parking list has
                    // been refreshed.
                    getParkingOrdersQueues();
                    if (parking != null) {
                        view.showFavoriteParking(parking);
                    }
                }

                // Progress is left showing on success; the chained queue request hides it when it
                // finishes.
                @Override
                public void onPostExecute() {

                }
            });
        }
    }

    /**
     * Matches each stored parking with its queue entry by id and hands the view only parkings of
     * the four listed types.
     */
    private void getParkingOrdersQueues() {
        workShiftRepository.getParkingOrdersQueues(currentDriver, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                List<ParkingsOrdersQueues> parkingsOrdersQueuesList =
                        ((ParkingsOrdersQueuesResponse) response).getResult();

                List<IHasId> baseItems = new ArrayList<>();

                // Only parkings of the known types are listed, and only when queues were returned
                for (Parking parking : parkingList) {
                    if ((parking.getParkingType().equals("city")
                            || parking.getParkingType().equals("outCity")
                            || parking.getParkingType().equals("station")
                            || parking.getParkingType().equals("airport"))
                            && parkingsOrdersQueuesList != null) {
                        for (ParkingsOrdersQueues parkingsOrdersQueues : parkingsOrdersQueuesList) {
                            // Parking ids are strings, so the queue entry's parking id is
                            // converted with String.valueOf before comparing.
                            if (parking.getId().equals(String.valueOf(parkingsOrdersQueues.getParkingId()))) {
                                parking.setCountOrders(parkingsOrdersQueues.getParkingOrders());
                                // Counts every signature in the queue; the driver's position is
                                // 1-based, so for queue [A, B, C] with the driver signed B the
                                // position is 2 and the driver count 3.
                                int countDriver = 0;
                                if (parkingsOrdersQueues.getParkingsQueue() != null) {
                                    for (String string : parkingsOrdersQueues.getParkingsQueue()) {
                                        if (currentDriver.getDriverSign().equals(string)) {
                                            parking.setDriverPosition(countDriver + 1);
                                            // A parking whose queue holds the driver is marked
                                            // selected and saved so that state persists.
                                            parking.setSelected(true);
                                            parking.save();
                                        }
                                        countDriver++;
                                    }
                                }
                                // Stays 0 when the queue is null or empty.
                                parking.setCountDrivers(countDriver);
                            }
                        }
                        // Added even when no queue entry matched, in which case its counts are not
                        // touched here.
                        baseItems.add(parking);
                    }
                }
                view.showParkingList(baseItems);
            }
        });
    }

    @Override
    public void setParkingQueue(Parking parking) {
        workShiftRepository.setParkingQueue(currentDriver, parking.getId(), new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess() {
                // Without a location getParkingList below sends nothing, so the progress shown in
                // onPreExecute has to be hidden here.
                if (!App.Companion.isLocationExist()) {
                    view.showProgressDialog(false);
                }
                getParkingList();
                // Marks the chosen parking locally and records its id as the driver's favourite
                // parking.
                parking.setSelected(true);
                parking.save();
                currentDriver.setFavoriteParkingId(parking.getId());
                currentDriver.save();
            }
        });
    }
}
