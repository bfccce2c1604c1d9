/*
 * Drives the work-shift screen: it reads the stored current driver and profile, then answers view
 * actions by calling repositories and reporting results back through IView. initWorker must run
 * first, because it sets the currentDriver and profile fields that most other methods read.
 * Network calls go through RequestCallbackListener callbacks, which toggle the progress dialog,
 * update and save the driver, and refresh the view. checkActiveOrderOrTrip picks the main fragment
 * from the active order's stage and from whether a trip is active, and onDestroyView clears the
 * order and work-shift repositories.
 */
package com.dorlato.driver.screen.workshiftscreen;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.trip.TripRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.Round;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

import javax.inject.Inject;

import timber.log.Timber;

public class WorkShiftPresenter extends BasePresenter implements WorkShiftContract.IPresenter {
    private final WorkShiftContract.IView view;
    /**
     * Set by initWorker and null until then; endWorkShift and setPause send it to the server, and
     * endWorkShift and loadBalance change and save it.
     */
    private CurrentDriver currentDriver;
    private Profile profile;
    private Activity context;

    @Inject
    public TripRepository tripRepository;

    @Inject
    public OrderRepository orderRepository;

    @Inject
    public ProfileRepository profileRepository;

    @Inject
    public WorkShiftRepository workShiftRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    @Inject
    WorkShiftPresenter(WorkShiftContract.IView view) {
        this.view = view;
    }

    @Override
    public boolean initWorker(Activity activity) {
        try {
            context = activity;
            boolean result = false;
            // With no stored driver the method returns false without calling exitShiftWork, so the
            // caller must handle that case.
            currentDriver = currentDriverRepository.getCurrentDriver();
            if (currentDriver != null) {
                profile = profileRepository.getProfile(currentDriver);
                view.initParams(profileRepository.getProfile(currentDriver));
                // An inactive driver is sent out of the shift screen, and false is returned.
                if (!currentDriver.getActive()) {
                    view.exitShiftWork();
                } else {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            view.exitShiftWork();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("initWorker: " + e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Завершение смены
     */
    @Override
    public void endWorkShift(String comment) {
        // Uses the driver cached by initWorker, so initWorker must have succeeded before the shift
        // can be ended.
        workShiftRepository.endWork(currentDriver, comment, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                FirebaseCrashlytics.getInstance().log("Ending workshift was error: " + e.getMessage());
                if (e instanceof ResponseError) {
                    ResponseError error = (ResponseError) e;
                    // Error code 1 shows the internal-error text; any other code maps the error
                    // info to a message through ErrorUtils.
                    if (error.getErrorCode() == 1)
                        view.showSnackbar(view.getStringObj(R.string.error_intrl));
                    else
                        view.showSnackbar(view.getStringObj(ErrorUtils.getErrorDescription(error.getInfo())));
                } else
                    view.showSnackbar(view.getStringObj(R.string.error_empty));
            }

            @Override
            public void onSuccess(int code) {
                // Only code 1 counts as success: the driver is marked inactive, the shift id is
                // cleared, and the driver is saved before the screen closes.
                if (code == 1) {
                    currentDriver.setActive(false);
                    currentDriver.setWorkerShiftId(null);
                    currentDriver.save();
                    view.exitShiftWork();
                } else {
                    FirebaseCrashlytics.getInstance().log("Ending workshift was error with code: " + code);
                    view.showSnackbar(view.getStringObj(R.string.error_empty));
                }
            }
        });
    }

    @Override
    public boolean checkTripAvailable() {
        // A profile value of 1 enables trips; profile stays null if initWorker found no driver,
        // and then this throws.
        return profile.getShowTrip() == 1;
    }

    @Override
    public void loadMenuData() {
        // A null profile or driver makes this throw; the exception is caught, so the menu simply
        // stays as it was.
        try {
            view.updateMenuData(profile.getWorkerPhoto(), profile.getWorkerFio(), currentDriver.getBalance(), currentDriver.getCurrency());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBalance(WorkerDataUpdateEvent event) {
        // The balance comes from the event, but the currency comes from the cached driver.
        view.updateMenu(Round.roundFormatInt(event.getBalance()), currentDriver.getCurrency());
    }

    @Override
    public void loadParkingList() {
        // With no known worker location no request is made and no parking is shown.
        LatLng workerLatLng = App.Companion.isLocationExist() ? App.Companion.getWorkerLocation() : null;

        if (workerLatLng != null)
            workShiftRepository.getParkingList(currentDriver, workerLatLng, new RequestCallbackListener() {
                @Override
                public void onPreExecute(Disposable disposable) {

                }

                @Override
                public void onPostExecute() {

                }

                @Override
                public void onError(Throwable e) {
                    // Connectivity failures are only logged, and the parking view is left
                    // unchanged.
                    if (e instanceof UnknownHostException || e instanceof NoConnectivityException)
                        Timber.e("Unable to resolve host of URL: %s on loadParkingList", "https://api.example:8088/v3/api/");
                    else
                        e.printStackTrace();
                }

                @Override
                public void onSuccess(Parking parking) {
                    // A null result is ignored, so a previously shown parking stays on screen.
                    if (parking != null)
                        view.showParking(parking);
                }
            });
    }

    @Override
    public void loadBalance() {
        // The request uses the driver read fresh from the repository, while onSuccess writes the
        // result into the driver cached by initWorker.
        profileRepository.loadBalance(currentDriverRepository.getCurrentDriver(),
                currentDriverRepository.getCurrentDriver().getCityId(), new RequestCallbackListener() {
                    @Override
                    public void onPreExecute(Disposable disposable) {
                        view.showProgressDialog(true);
                    }

                    @Override
                    public void onPostExecute() {
                        view.showProgressDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException || e instanceof NoConnectivityException)
                            Timber.e("Unable to resolve host of URL: %s on loading balance", "https://api.example:8088/v3/api/");
                        else
                            e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast assumes this call always yields a BalanceResponse; any other
                        // type throws ClassCastException inside the callback.
                        BalanceResponse balanceResponse = (BalanceResponse) response;
                        currentDriver.setBalance(balanceResponse.getResult().getValue());
                        currentDriver.setCurrency(balanceResponse.getResult().getCurrency());
                        currentDriver.save();
                        // The value is saved unrounded on the driver, and only the displayed text
                        // goes through Round.roundFormatInt.
                        view.updateMenu(Round.roundFormatInt(balanceResponse.getResult().getValue()), balanceResponse.getResult().getCurrency());
                    }
                });
    }

    /**
     * Выключение переключателя показывает диалог паузы, включение снимает паузу
     */
    @Override
    public void onChangePauseSwitch(boolean isChecked) {
        // When isChecked is true, setPause gets isPause false and an empty comment, so the pause
        // is lifted without a dialog.
        if (!isChecked) view.showPauseDialog();
        else setPause("", !isChecked);
    }

    @Override
    public void setPause(String comment, boolean isPause) {
        workShiftRepository.setWorkerState(currentDriver, isPause, comment, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the switch is set back to match the request: a pause request of true
                // leaves it checked, which undoes the user's toggle.
                view.changeSwitch(isPause);
                if (e instanceof UnknownHostException || e instanceof NoConnectivityException)
                    Timber.e("Unable to resolve host of URL: %s on setWorkerState", "https://api.example:8088/v3/api/");
                else
                    e.printStackTrace();
            }

            @Override
            public void onSuccess() {
                // The switch shows the new state: checked means working, so a successful pause
                // unchecks it.
                view.changeSwitch(!isPause);
            }
        });
    }

    /**
     * Проверка наличия активного заказа или поездки
     */
    @Override
    public void checkActiveOrderOrTrip(boolean isFromStart) throws NullPointerException {
        // This lookup sits outside the try, so an exception thrown here reaches the caller instead
        // of being recorded.
        Order activeOrder = orderRepository.getCurrentOrder(currentDriverRepository.getCurrentDriver());
        try {
            // A missing driver is only logged; the method still goes on to choose a fragment.
            if (currentDriverRepository.getCurrentDriver() == null) {
                FirebaseCrashlytics.getInstance().log("checkActiveOrderOrTrip currentDriver is null");
            }

            boolean isOrderScreen;
            try {
                String extraBackScreen = view.getShownScreen();
                // Any failure to read the shown screen, including a null name, is treated as "not
                // an order screen".
                isOrderScreen = extraBackScreen.equals("ftActiveOrder") || extraBackScreen.equals("ftFinishOrder");
            } catch (Exception e) {
                e.printStackTrace();
                isOrderScreen = false;
            }

            // On first start, with no order screen showing and no active order, fragment 10 is
            // shown.
            if (isFromStart && !isOrderScreen && activeOrder == null) {
                view.changeMainFragment(10);
            } else if (activeOrder != null) {
                Timber.i("Checking active order. Now stage = %s", activeOrder.getStage());

                // Stages above 3 depend on the trip state: for example, stage 5 with an active
                // trip shows fragment 7, and without one shows fragment 4.
                if (activeOrder.getStage() < 3) {
                    view.changeMainFragment(activeOrder.getStage());
                } else if (activeOrder.getStage() == 3) {
                    view.changeMainFragment(3);
                } else if (checkActiveTrip()) {
                    view.changeMainFragment(7); //Trip Start
                } else {
                    view.changeMainFragment(4);
                }
            } else {
                // Reached when there is no active order but the start-up case did not apply, for
                // example when an order screen is still showing on start.
                if (checkActiveTrip()) {
                    view.changeMainFragment(7); //Trip Start
                } else {
                    view.changeMainFragment(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("checkActiveOrderOrTrip: " + e.getLocalizedMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public boolean checkActiveTrip() {
        // A trip counts as active whenever the trip repository returns one.
        return tripRepository.findActiveTrip() != null;
    }

    @Override
    public void checkWorkShift() {
        // Also exits when initWorker found no driver, because currentDriver is then null.
        if (currentDriver == null || !currentDriver.getActive())
            view.exitShiftWork();
    }

    @Override
    public void checkCarMileage() {
        // The profile is read again here and held in a local variable, which hides the cached
        // field.
        Profile profile = profileRepository.getProfile(currentDriver);
        Car car = profileRepository.getSelectedCar(currentDriver);
        // The mileage dialog appears only when the profile's control flag is 1 and the selected
        // car is a company car; otherwise the shift ends at once with an empty comment.
        if (profile.getControlOwnCarMileage() == 1 && car != null && car.isCompanyCar())
            view.showCarMileageDialog();
        else
            endWorkShift("");
    }

    @Override
    public void onDestroyView() {
        // Called when the view is destroyed, so both repositories are cleared along with the
        // screen.
        orderRepository.clear();
        workShiftRepository.clear();
    }
}
