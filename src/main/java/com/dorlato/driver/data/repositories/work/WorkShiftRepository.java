/*
 * Sends a driver's shift, location, parking, SOS, withdrawal and SMS requests to GootaxApi and
 * turns each reply into callbacks on a RequestCallbackListener, while keeping the parking list in
 * a local ActiveAndroid table. Most request methods build an ordered query map from the
 * CurrentDriver, sign it with the worker secret key, run the call on a new thread and deliver
 * results on the main thread. Each subscription is registered in the inherited compositeDisposable
 * so that clear() can cancel it. All replies meet in handleResponse, which dispatches on the
 * reply's runtime type and code. A parking-list reply replaces the stored parkings and picks the
 * driver's parking, using the position saved by the last getParkingList call and a driver loaded
 * lazily from CurrentDriverRepository.
 */
package com.dorlato.driver.data.repositories.work;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.DarkwingDuck;
import com.dorlato.driver.data.entity.auth.SmsSendResponse;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.entity.workshift.WithdrawListResponse;
import com.dorlato.driver.data.entity.workshift.WithdrawResponse;
import com.dorlato.driver.data.entity.workshift.WorkEndShiftResponse;
import com.dorlato.driver.data.entity.workshift.WorkShiftStart;
import com.dorlato.driver.data.entity.workshift.WorkStartShiftResponse;
import com.dorlato.driver.data.entity.workshift.WorkerLocation;
import com.dorlato.driver.data.entity.workshift.WorkerPositionResponse;
import com.dorlato.driver.data.entity.workshift.WorkerSetSos;
import com.dorlato.driver.data.entity.workshift.WorkerStateResponse;
import com.dorlato.driver.data.entity.workshift.WorkerUnsetSos;
import com.dorlato.driver.data.entity.workshift.parking.ParkingListResponse;
import com.dorlato.driver.data.entity.workshift.queues.ParkingsOrdersQueuesResponse;
import com.dorlato.driver.data.entity.workshift.queues.ParkingsQueueResponse;
import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.repositories.BaseRepository;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.utils.HashMD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class WorkShiftRepository extends BaseRepository implements IWorkShiftRepository {

    private final GootaxApi gootaxApi;

    /**
     * Loaded on first use by init(). handleResponse reads only its favorite parking id from it,
     * while the request methods use the driver passed to them.
     */
    private CurrentDriver currentDriver;

    /**
     * Set by field injection after the constructor returns (WorkShiftRepository_Factory.get
     * injects it right after newInstance), so init() cannot run from the constructor.
     */
    @Inject
    public CurrentDriverRepository currentDriverRepository;

    /**
     * Position from the last getParkingList call, tested against each parking polygon when the
     * reply arrives. It is shared by all calls, so with two parking requests in flight both
     * replies use the later position.
     */
    private LatLng positon;

    /**
     * Rebuilt from the passed Context in sendSms and startWork; startWork reads device_token from
     * it.
     */
    private AppPreferences appPreferences;

    @Inject
    public WorkShiftRepository(GootaxApi gootaxApi) {
        this.gootaxApi = gootaxApi;
    }

    /**
     * handleResponse calls this when currentDriver is still null.
     */
    public void init(){
        currentDriver = currentDriverRepository.getCurrentDriver();
    }

    /**
     * Returns the parkings saved by the last handled parking-list reply. The list is empty until
     * one arrives, since each reply deletes the table before saving.
     */
    public List<Parking> getParkingList(){
        return new Select().from(Parking.class).execute();
    }

    /**
     * Returns the stored parking whose type is "basePolygon", or null when there is none;
     * handleResponse uses it as the fallback selection.
     */
    public Parking getBaseParking(){
        return new Select()
                .from(Parking.class)
                .where("parkingType = ?", "basePolygon")
                .executeSingle();
    }

    public Parking getParking(String id){
        return  new Select()
                .from(Parking.class)
                .where("parkingId = ?", id)
                .executeSingle();
    }

    /**
     * f goes into the where text as the column name, while value is bound as a parameter.
     */
    public DarkwingDuck getDarkwingDuckByField(String f, String value)    {
        return new Select()
                .from(DarkwingDuck.class)
                .where(f + " = ?", value)
                .executeSingle();
    }

    public DarkwingDuck getDarkwingDuck(String callsign)    {
        return new Select()
                .from(DarkwingDuck.class)
                .where("driverCallsign = ?", callsign)
                .executeSingle();
    }

    public List<DarkwingDuck> getDarkwingDuckList() {
        return new Select().from(DarkwingDuck.class).execute();
    }

    public void deleteDarkwingDucks() {
        new Delete().from(DarkwingDuck.class).execute();
    }

    /**
     * Requests an SMS for phone under a fixed tenant login. Unlike the shift calls, it sends no
     * signature, language or version. An SmsSendResponse reply gives the listener its send result.
     */
    public void sendSms(String phone, Context context, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        appPreferences = new AppPreferences(context);
        query.put("tenant_login", "dorlato");
        query.put("phone", phone);

        // The call runs on a fresh thread and its result is observed on the main thread. On
        // failure, doOnError runs handleError before the subscriber's listener::onError, so the
        // listener hears of it through both. doOnSubscribe hands the listener the Disposable, and
        // doFinally calls onPostExecute after success, error or disposal.
        Disposable disposable = gootaxApi.sendSms(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        // Registered so that clear() can dispose the request while it is in flight, after which no
        // result is delivered.
        compositeDisposable.add(disposable);
    }

    /**
     * Opens a shift. An empty car_mileage is sent as "0", and a null one throws before any request
     * is made. worker_car_id is sent only when changeCar is true. handleResponse answers a
     * WorkStartShiftResponse reply through its code switch.
     */
    @Override
    public void startWork(CurrentDriver currentDriver, String car_mileage, boolean changeCar, Context context, RequestCallbackListener listener) {
        // Keys are put in alphabetical order and LinkedHashMap iterates in insertion order, so the
        // map signed by HashMD5.getSignature and sent to the API keeps that order. A key added out
        // of place changes it.
        Map<String, String> query = new LinkedHashMap<>();
        appPreferences = new AppPreferences(context);
        query.put("app_version", String.valueOf(168));
        query.put("car_mileage", car_mileage.length() <= 0 ? "0" : car_mileage);
        query.put("device_token", appPreferences.getText("device_token"));
        query.put("tenant_login", currentDriver.getTenant());
        if (changeCar)  query.put("worker_car_id", currentDriver.getCar());
        query.put("worker_city_id", currentDriver.getCityId());
        query.put("worker_login", currentDriver.getDriverSign());
        query.put("worker_tariff_id", currentDriver.getWorkerTariffId());

        // The signature is computed over the finished query with the driver's secret key, so every
        // change to the query must happen before this call. The language argument is the device
        // locale's language code, such as "en".
        Disposable disposable = gootaxApi.workerStartWork(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "3.32.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * Closes the shift with the same empty-to-"0" mileage rule as startWork. A
     * WorkEndShiftResponse reply passes its nested result value to onSuccess.
     */
    @Override
    public void endWork(CurrentDriver currentDriver, String car_mileage, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("car_mileage", car_mileage.length() <= 0 ? "0" : car_mileage);
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.workerEndWork(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "3.32.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void workerPosition(CurrentDriver currentDriver, WorkerLocation workerLocation, double accuracy, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("coordinate_accuracy", String.valueOf(accuracy));
        query.put("tenant_login", currentDriver.getTenant());
        // Whole seconds since the epoch: a currentTimeMillis of 12345678 gives "12345", because
        // long division drops the remainder.
        query.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        query.put("worker_degree", String.valueOf(workerLocation.getWorkerLocation().getBearing()));
        query.put("worker_lat", String.valueOf(workerLocation.getWorkerLocation().getLatitude()));
        query.put("worker_login", currentDriver.getDriverSign());
        query.put("worker_lon", String.valueOf(workerLocation.getWorkerLocation().getLongitude()));
        // The location's speed times 3.6, sent as a double string: a speed of 10 is sent as
        // "36.0".
        query.put("worker_speed", String.valueOf(workerLocation.getWorkerLocation().getSpeed() * 3.6));

        Disposable disposable = gootaxApi.setWorkerPosition(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()),
                Locale.getDefault().getLanguage(), "3.12.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(workerPositionResponse -> handleResponse(listener, workerPositionResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * A WorkerStateResponse reply calls the no-argument onSuccess().
     */
    @Override
    public void setWorkerState(CurrentDriver currentDriver, boolean stateWorker, String worker_city_id, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("action", stateWorker ? "pause" : "work");
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.setWorkerState(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getParkingList(CurrentDriver currentDriver, LatLng latLng, RequestCallbackListener listener) {
        // Saved before sending, because handleResponse needs the position to choose the parking
        // when the ParkingListResponse arrives.
        this.positon = latLng;
        Map<String, String> query = new LinkedHashMap<>();
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_city_id", currentDriver.getCityId());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.getParkingList(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * handleResponse passes a ParkingsOrdersQueuesResponse reply to the listener unchanged.
     */
    @Override
    public void getParkingOrdersQueues(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_city_id", currentDriver.getCityId());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.getParkingsOrdersQueues(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * Asks to join the queue of parking id. A ParkingsQueueResponse reply calls the no-argument
     * onSuccess().
     */
    @Override
    public void setParkingQueue(CurrentDriver currentDriver, String id, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("parking_id", id);
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.setParkingQueue(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * String.valueOf on a null Double yields the text "null", so null coordinates are still sent
     * and signed.
     */
    @Override
    public void setSignalSos(CurrentDriver currentDriver, Double worker_lat, Double worker_lon, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_lat", String.valueOf(worker_lat));
        query.put("worker_login", currentDriver.getDriverSign());
        query.put("worker_lon", String.valueOf(worker_lon));

        Disposable disposable = gootaxApi.setSignalSos(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(workerSetSos -> handleResponse(listener, workerSetSos),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * Uses the same query layout and null handling as setSignalSos.
     */
    @Override
    public void unsetSignalSos(CurrentDriver currentDriver, Double worker_lat, Double worker_lon, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_lat", String.valueOf(worker_lat));
        query.put("worker_login", currentDriver.getDriverSign());
        query.put("worker_lon", String.valueOf(worker_lon));

        Disposable disposable = gootaxApi.unsetSignalSos(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(workerUnsetSos -> handleResponse(listener, workerUnsetSos),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void withdraw(CurrentDriver currentDriver, String sum, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("sum", sum);
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_city_id", currentDriver.getCityId());
        query.put("worker_login", currentDriver.getDriverSign());

        // This chain has no doOnError step, so a failure goes straight to listener::onError
        // without handleError or its onNetworkError call.
        Disposable disposable = gootaxApi.withdraw(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(withdrawResponse -> handleResponse(listener, withdrawResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void withdrawList(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("tenant_login", currentDriver.getTenant());
        query.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi.withdrawList(HashMD5.getSignature(query, currentDriver.getWorkerSecretKey()), Locale.getDefault().getLanguage(), "4.0.0", query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(listener, throwable))
                .doOnSubscribe(disposable1 -> listener.onPreExecute(disposable1))
                .doFinally(() -> listener.onPostExecute())
                .subscribe(baseResponse -> handleResponse(listener, baseResponse),
                        listener::onError);

        compositeDisposable.add(disposable);
    }

    /**
     * Disposes every request registered so far. CompositeDisposable.clear leaves the container
     * usable, so later calls still register.
     */
    @Override
    public void clear() {
        compositeDisposable.clear();
    }

    /**
     * Runs the base handling first, then also reports IOException and its subclasses through
     * onNetworkError.
     */
    @Override
    protected void handleError(RequestCallbackListener listener, Throwable throwable) {
        super.handleError(listener, throwable);
        if(throwable instanceof IOException) listener.onNetworkError(throwable);
    }

    /**
     * The base handling runs first, then a WorkStartShiftResponse is answered by its code. After
     * that, any reply whose code is neither 0 nor 50 goes to onError, except a start-shift reply
     * with 40 or 43. The rest go to the branch for their runtime type. An exception inside the
     * start-shift switch is printed and handling goes on.
     */
    @Override
    protected void handleResponse(RequestCallbackListener listener, BaseResponse baseResponse) {
        super.handleResponse(listener, baseResponse);
        // Loaded here rather than in the constructor, because currentDriverRepository is injected
        // only after construction.
        if (currentDriver == null) init();

        try {
            if (baseResponse instanceof WorkStartShiftResponse) {
                switch (baseResponse.getCode()) {
                    case 0:
                        WorkShiftStart workShiftStart = ((WorkStartShiftResponse) baseResponse).getResult();
                        listener.onSuccess(workShiftStart.getWorkerShiftId(), workShiftStart.getStartWorkDay(), baseResponse.getInfo());
                        break;
                    case 43:
                        listener.onError(new ResponseError(baseResponse.getInfo(), baseResponse.getCode()));
                        break;
                    case 40:
                        listener.onSuccess();
                        break;
                    default:
                        listener.onSuccess(null, baseResponse.getInfo());
                }
            }
        }
        catch (Exception ex) { ex.printStackTrace();}

        // Code 50 goes on to the type branches below, just like code 0. A start-shift response
        // with code 40 or 43 was already answered in the switch above.
        boolean startShiftAnswered = baseResponse instanceof WorkStartShiftResponse
                && (baseResponse.getCode() == 40 || baseResponse.getCode() == 43);
        if(!startShiftAnswered && baseResponse.getCode() != 0 && baseResponse.getCode() != 50) {
            listener.onError(new ResponseError(baseResponse.getInfo(), baseResponse.getCode()));
        }

        else if (baseResponse instanceof WorkerPositionResponse) {
            // Code 50 gets past the error check above; in that case the listener gets false
            // instead of the response.
            if (baseResponse.getCode() == 50) {
                listener.onSuccess(false);
            }
            else {
                listener.onSuccess(baseResponse);
            }
        }
        else if (baseResponse instanceof WorkEndShiftResponse) {
            listener.onSuccess(((WorkEndShiftResponse) baseResponse).getResult().getResult());
        }
        else if (baseResponse instanceof WithdrawListResponse) {
            // The listener receives a new ArrayList copied from the result's list.
            listener.onSuccess(new ArrayList<>(((WithdrawListResponse) baseResponse).getResult().getList()));
        }
        else if (baseResponse instanceof WithdrawResponse) {
            listener.onSuccess(baseResponse);
        }
        else if (baseResponse instanceof WorkerStateResponse) {
            listener.onSuccess();
        }
        else if (baseResponse instanceof WorkerSetSos) {
            listener.onSuccess();
        }
        else if (baseResponse instanceof WorkerUnsetSos) {
            listener.onSuccess();
        }

        else if (baseResponse instanceof SmsSendResponse) {
            listener.onSuccess(((SmsSendResponse) baseResponse).getResult().getSend());
        }

        else if (baseResponse instanceof ParkingListResponse && baseResponse.getCode() != 50) {
            ParkingListResponse parkingListResponse = (ParkingListResponse) baseResponse;
            // The table is emptied before the loop, so afterwards it holds only the parkings saved
            // below. If the loop throws, only those saved before the failure remain.
            new Delete().from(Parking.class).execute();
            Gson gson = new Gson();
            // Each match overwrites this, so the last matching parking in the list wins.
            Parking selectedParking = null;

            try {
                // One list is reused for every parking and cleared at the start of each pass.
                List<LatLng> points = new ArrayList<>();
                for(Parking p : parkingListResponse.getResult().getParkingList()) {
                    points.clear();
                    // The geometry is stored as JSON text in the polygon field before saving.
                    p.setPolygon(gson.toJson(p.getParkingPolygone().getGeometry()));
                    // Stays -1 for a type not listed below; such a parking gets no
                    // setParkingPriority call and keeps the priority it came with. A null type
                    // throws in the string switch and is caught below.
                    int priority = -1;

                    switch (p.getParkingType()) {
                        case "basePolygon":
                            // base parking
                            priority = 4;
                            break;
                        case "airport":
                            priority = 0;
                            break;
                        case "station":
                            priority = 1;
                            break;
                        case "outCity":
                            priority = 3;
                            break;
                        case "city":
                            priority = 2;
                            break;
                    }

                    // Maps the type rank to the stored priority: airport and station give 2, city
                    // and outCity give 1, basePolygon gives 0. For example, "station" ranks 1 and
                    // is saved with priority 2.
                    switch (priority){
                        case 0:
                        case 1:
                            p.setParkingPriority(2);
                            break;
                        case 2:
                        case 3:
                            p.setParkingPriority(1);
                            break;
                        case 4:
                            p.setParkingPriority(0);
                            break;
                    }

                    // polygon points are stored as [lon, lat]
                    for(ArrayList<Double> c :  p.getParkingPolygone().getGeometry().getCoordinates().get(0)) {
                            // Only the ring at index 0 is read; a pair [37.6, 55.7] becomes
                            // LatLng(55.7, 37.6).
                            points.add(new LatLng(c.get(1), c.get(0)));
                    }

                    // A parking is chosen when the position lies inside its polygon and its
                    // priority is not 0, so the base polygon is never chosen this way. It is also
                    // chosen when its id equals the driver's favorite parking id. With geodesic
                    // false, PolyUtil treats the edges as rhumb lines.
                    if((PolyUtil.containsLocation(positon, points, false) && p.getParkingPriority() != 0) ||
                            (currentDriver.getFavoriteParkingId() != null && currentDriver.getFavoriteParkingId().equals(p.getId()))) {
                        selectedParking = p;
                    }
                    else {
                        p.setSelected(false);
                    }
                    // Every parking is saved whether chosen or not; the chosen one keeps the
                    // selected flag it arrived with.
                    p.save();
                }
                // Only the object handed to the listener is flagged, as in the base fallback
                // below: the stored flag means the driver stands in that parking's queue.
                if (selectedParking != null) {
                    selectedParking.setSelected(true);
                }
            }
            catch (Exception ex) {
                // Any failure, such as a null type or a missing geometry, stops the loop. A
                // parking chosen before the failure is still sent, but without its selected flag
                // set.
                ex.printStackTrace();
            }


            // When nothing matched, the stored base parking is read back from the table just
            // written and flagged selected. If none is stored, onSuccess receives null.
            if (selectedParking == null) {
                if(getBaseParking() != null) {
                    selectedParking = getBaseParking();
                    selectedParking.setSelected(true);
                }

            }

            listener.onSuccess(selectedParking);
        }
        else if (baseResponse instanceof ParkingsOrdersQueuesResponse) {
            listener.onSuccess(baseResponse);
        }

        else if (baseResponse instanceof ParkingsQueueResponse) {
            listener.onSuccess();
        }
    }
}
