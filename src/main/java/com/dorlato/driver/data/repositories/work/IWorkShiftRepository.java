/*
 * Declares the shift operations a driver client performs: starting and ending a shift, pausing,
 * location reports, parkings and their queues, SOS and withdrawals. Each operation returns nothing
 * and reports its outcome later through the RequestCallbackListener it is given. clear() is meant
 * to drop requests that are still pending.
 */
package com.dorlato.driver.data.repositories.work;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.WorkerLocation;
import com.dorlato.driver.data.network.RequestCallbackListener;

public interface IWorkShiftRepository {

    void workerPosition(CurrentDriver currentDriver, WorkerLocation location, double accuracy, RequestCallbackListener listener);

    void getParkingList(CurrentDriver currentDriver, LatLng positon, RequestCallbackListener listener);

    /**
     * In WorkShiftRepository, true sends the "pause" action and false sends "work".
     */
    void setWorkerState(CurrentDriver currentDriver, boolean isWorker, String worker_city_id, RequestCallbackListener listener);

    void setParkingQueue(CurrentDriver currentDriver, String id, RequestCallbackListener listener);

    void withdraw(CurrentDriver currentDriver, String sum, RequestCallbackListener listener);

    void withdrawList(CurrentDriver currentDriver, RequestCallbackListener listener);

    void endWork(CurrentDriver currentDriver, String car_mileage, RequestCallbackListener listener);

    /**
     * car_mileage must not be null; WorkShiftRepository sends an empty string as "0".
     */
    void startWork(CurrentDriver currentDriver, String car_mileage, boolean changeCar, Context context, RequestCallbackListener listener);

    void setSignalSos(CurrentDriver currentDriver, Double worker_lat, Double worker_lon, RequestCallbackListener listener);

    void unsetSignalSos(CurrentDriver currentDriver, Double worker_lat, Double worker_lon, RequestCallbackListener listener);

    void getParkingOrdersQueues(CurrentDriver currentDriver, RequestCallbackListener listener);

    void clear();
}
