/*
 * Drives the driver's main work screen: it picks the city, position, car and tariff, shows the
 * balance, and starts a work shift. initCurrentDriver must run first, because every other method
 * reads the cached currentDriver and most read profile. A forced loadDriver chains network loads:
 * the city list, then the balance and the position list, then the worker profile with its cars and
 * tariffs; each success callback picks a choice, saves it on currentDriver and updates the view.
 * The click and selection handlers reuse the stored lists, and a changed city or position restarts
 * the chain from the matching step.
 */
package com.dorlato.driver.screen.workscreen.main;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.Balance;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Position;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.WorkerTariff;
import com.dorlato.driver.data.events.ShowSnackbarEvent;
import com.dorlato.driver.data.events.WorkerDataUpdateEvent;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.NetworkState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MainWorkPresenter extends BasePresenter implements MainWorkContract.IPresenter {

    /**
     * Screen contract that every callback reports to; set once by the injected constructor.
     */
    private final MainWorkContract.IView view;

    /**
     * Filled by field injection, so these fields are null until the injector has run on this
     * presenter.
     */
    @Inject
    public ProfileRepository profileRepository;

    @Inject
    public WorkShiftRepository workShiftRepository;

    @Inject
    public CurrentDriverRepository currentDriverRepository;

    /**
     * Cached driver record shared by every callback; choices are written to it and persisted with
     * save().
     */
    private CurrentDriver currentDriver;

    /**
     * Cached profile; loadDriver uses the cached path while it is non-null, and the balance button
     * and startWorkShift read its flags.
     */
    private Profile profile;

    /**
     * Kept from initCurrentDriver because loadWorkerProfile passes it to the repository.
     */
    private Activity context;

    @Inject
    MainWorkPresenter(MainWorkContract.IView view) {
        this.view = view;
    }

    /**
     * Must be called before any other method, since they all dereference currentDriver and several
     * dereference profile.
     */
    @Override
    public void initCurrentDriver(Activity context) {
        this.context = context;
        profileRepository.init(this.context);
        currentDriver = currentDriverRepository.getCurrentDriver();
        // Tags crash reports with tenant and sign joined by an underscore, e.g. tenant "t1" and
        // sign "42" give "t1_42".
        FirebaseCrashlytics.getInstance().setUserId(currentDriver.tenant + "_" + currentDriver.driverSign);
        // May leave profile null, and that is what makes loadDriver take the network path.
        profile = profileRepository.getProfile(currentDriver);
    }

    /**
     * Without force and with a cached profile, the screen is redrawn from stored data only;
     * otherwise the full load chain starts with the city list.
     */
    @Override
    public void loadDriver(boolean isForce) {
        Timber.d("Force: " + isForce);
        if (!isForce && profile != null) {
            updateFields();
            view.updateDriver(profile);
        } else {
            // This listener's onPostExecute is empty, so the progress dialog is hidden here only
            // on error; on success later calls in the chain handle it.
            profileRepository.loadCityList(currentDriver, new RequestCallbackListener() {
                @Override
                public void onPreExecute(Disposable d) {
                    view.showProgressDialog(true);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_HIDDEN);
                }

                @Override
                public void onPostExecute() {
                }

                @Override
                public void onError(Throwable error) {
                    // The button is disabled rather than hidden, so the screen stays blocked until
                    // a later load succeeds.
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                    view.showCity("");
                    view.showProgressDialog(false);
                }

                // result is a city id; it is matched against each stored city's id below.
                @Override
                public void onSuccess(String result) {
                    List<City> cityList = profileRepository.getCities(currentDriver);
                    City selectedCity = null;
                    City city = null;
                    // Scans the whole list without breaking, so if several cities are flagged as
                    // selected, the last flagged one wins.
                    for (City c : cityList) {
                        if (c.isSelected() == 1) {
                            selectedCity = c;
                        }

                        if (c.getCityId().equals(result)) {
                            city = c;
                        }
                    }

                    // City choice priority is: the id from result, then the flagged city, then the
                    // first in the list, then an empty name. For example, result "5" missing from
                    // list [A(selected), B] picks A.
                    if (city != null) {
                        currentDriver.setCityId(city.getCityId());
                        view.showCity(city.getName());
                    } else if (selectedCity != null) {
                        currentDriver.setCityId(selectedCity.getCityId());
                        view.showCity(selectedCity.getName());
                    } else if (cityList.size() > 0) {
                        currentDriver.setCityId(cityList.get(0).getCityId());
                        view.showCity(cityList.get(0).getName());
                    } else {
                        view.showCity("");
                    }
                    // Persisted before the next loads so that they and later screens read the
                    // chosen city id.
                    currentDriver.save();

                    // The balance load and the position load both start here and run
                    // independently, so their callbacks may arrive in either order.
                    try {
                        loadBalance(currentDriver.getCityId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadWorkerPosition(currentDriver.getCityId());
                }
            });
        }
    }

    /**
     * Loads the positions for cityId, resolves the driver's position against them, and then loads
     * the profile for that position, or marks the screen as having no car or tariff.
     */
    private void loadWorkerPosition(String cityId) {
        profileRepository.loadPositionList(currentDriver, cityId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable d) {
                view.showProgressDialog(true);
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_HIDDEN);
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onError(Throwable error) {
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                view.showProgressDialog(false);
                // Only error code 1 from a ResponseError produces a snackbar; other codes just
                // leave the button disabled.
                if (error instanceof ResponseError) {
                    if (((ResponseError) error).getErrorCode() == 1) {
                        EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("INTERNAL_ERROR")));
                    }
                } else {
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("")));
                }
            }

            @Override
            public void onSuccess() {

                // In the loop, driverPositionId is a snapshot taken before the loop, so later
                // setPositionId calls do not change what is compared. selectedPosition ends as the
                // entry where the loop broke, or as the last entry.
                List<Position> _positions = profileRepository.getPositions(currentDriver);
                Position selectedPosition = null;
                String workPosition = null;
                String driverPositionId = currentDriver.getPositionId();
                // Example: the stored id is "9" and the list is [all(null), "7", "9"]. The first
                // entry sets null, and "9" then matches and restores "9". If no entry matches, the
                // stored id stays null after a null entry was passed; otherwise it keeps its old
                // value.
                for (Position pos : _positions) {
                    selectedPosition = pos;
                    //нет привязки
                    if (driverPositionId == null) {
                        currentDriver.setPositionId(pos.getPositionId());
                        break;
                    }
                    //привязан к "всем"
                    if (pos.getPositionId() == null) {
                        currentDriver.setPositionId(null);
                        continue;
                    }
                    //привязан к этой должности. сохраняем
                    if (driverPositionId.equals(pos.getPositionId())) {
                        currentDriver.setPositionId(pos.getPositionId());
                        break;
                    }
                }

                // Saved before branching because loadWorkerProfile and later screens read the
                // position id from the stored driver.
                currentDriver.save();

                // A null position id, whether unbound or bound to all positions, skips the profile
                // load, so no car or tariff can be chosen and the shift button stays disabled.
                if (currentDriver.getPositionId() != null) {
                    loadWorkerProfile(cityId, currentDriver.getPositionId());
                } else {
                    view.showCar("");
                    view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                }
                // workPosition stays null, so the view gets null when the position list or the
                // stored city list is empty.
                view.showPosition(selectedPosition != null && profileRepository.getCities(currentDriver).size() > 0 ? selectedPosition.getName() : workPosition);
            }
        });
    }

    /**
     * Loads the worker profile for the city and position, then picks the car and the tariff, saves
     * them on currentDriver, and refreshes every profile-driven view element.
     */
    private void loadWorkerProfile(String cityId, String positionId) {
        profileRepository.loadProfile(context, currentDriver, "", cityId, positionId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable d) {
                view.showProgressDialog(true);
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_HIDDEN);
            }

            @Override
            public void onPostExecute() {
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof ResponseError) {
                    view.showError(ErrorUtils.getErrorDescription(((ResponseError) error).getInfo()));
                } else {
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("")));
                }
                // Unlike the earlier steps, a failure here enables the shift button instead of
                // disabling it.
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                view.showProgressDialog(false);
            }

            @Override
            public void onSuccess() {
                view.showProgressDialog(false);
                // Cars are read from the stored profile that the load just refreshed, not from the
                // cached profile field.
                List<Car> cars = profileRepository.getCars(profileRepository.getProfile(currentDriver));
                if (profile != null) {
                    view.updateDriver(profile);
                }

                Position position = profileRepository.getPosition(currentDriver);

                // A car is picked only when the position requires one and cars exist. Positions
                // without a car enable the button with an empty car label, and a car position with
                // no cars leaves the button state unchanged.
                if (position != null && position.getHasCar() && cars.size() > 0) {
                    // Defaults to the first car; each car whose id equals the driver's stored car
                    // is flagged and becomes current. Non-matching cars are left as stored. For
                    // example, with [X, Y] and a stored car Y, Y is chosen, and with no match X is
                    // chosen.
                    Car currentCar = cars.get(0);
                    for (Car car : cars) {
                        if (car.getWorkerCarId().equals(currentDriver.getCar())) {
                            car.setSelected(1);
                            car.save();
                            currentCar = car;
                        }
                    }
                    currentCar.setSelected(1);
                    currentCar.save();
                    view.showCar(currentCar.getWorkerCarDescr());
                    currentDriver.setCar(currentCar.getWorkerCarId());
                    currentDriver.save();
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);

                } else {
                    if (position != null && !position.getHasCar()) {
                        view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                    }
                    view.showCar("");
                }

                // Starts as an empty list, so a failure while reading tariffs falls into the "no
                // tariffs" branch below.
                List<WorkerTariff> tariffList = new ArrayList<>();
                try {
                    Profile currentProfile = profileRepository.getProfile(currentDriver);
                    tariffList = profileRepository.getWorkerTariffs(currentDriver, currentProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WorkerTariff currentTariff = null;
                if (tariffList.size() > 0) {
                    // currentTariff becomes the last tariff whose status string is "active", or
                    // the single tariff when there is only one. A tariff is linked to the profile
                    // and saved when its id equals the driver's tariff id, or when it is the only
                    // one.
                    for (WorkerTariff workerTariff : tariffList) {
                        if (workerTariff.getTariff().equals("active") || tariffList.size() == 1) {
                            currentTariff = workerTariff;
                        }
                        if (workerTariff.getWorkerTariffId().equals(currentDriver.getWorkerTariffId()) || tariffList.size() == 1) {
                            workerTariff.setProfile(profileRepository.getProfile(currentDriver));
                            workerTariff.save();
                        }
                    }
                    // With no active tariff, the driver is asked to choose one and the shift
                    // cannot start.
                    if (currentTariff != null) {
                        currentDriver.setWorkerTariffId(currentTariff.getWorkerTariffId());
                        view.showTariff(currentDriverRepository.getWorkerTariffName(currentDriver.getWorkerTariffId()), true);
                        view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                    } else {
                        view.showTariff(view.getStringObj(R.string.text_choose_tariff), true);
                        view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                    }
                } else {
                    view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                }

                // Saves the tariff choice and then replaces the cached profile, so that the cached
                // loadDriver path and the balance button use the fresh data.
                currentDriver.save();
                profile = profileRepository.getProfile(currentDriver);
                view.initParams(profileRepository.getProfile(currentDriver));
                view.updateDriver(profile);
                // The refill-by-card button is shown only when the profile flag equals 1.
                view.balanceBtnState(profile.getAllowRefillBalanceByBankCard() == 1);
            }
        });
    }

    /**
     * Fetches the balance for cityId, stores the value and currency on the driver, and broadcasts
     * them through the event bus so that other screens can update.
     */
    public void loadBalance(String cityId) {
        profileRepository.loadBalance(currentDriver, cityId, new RequestCallbackListener() {
            @Override
            public void onPreExecute(Disposable d) {
                // Unlike the earlier loads, this listener hides the dialog in onPostExecute.
                view.showProgressDialog(true);
            }

            @Override
            public void onPostExecute() {
                view.showProgressDialog(false);
            }

            @Override
            public void onError(Throwable error) {
                if (error instanceof ResponseError) {
                    view.showError(ErrorUtils.getErrorDescription(((ResponseError) error).getInfo()));
                } else {
                    EventBus.getDefault().post(new ShowSnackbarEvent(ErrorUtils.getErrorDescription("")));
                }

                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes the repository hands back a BalanceResponse for this request.
                BalanceResponse br = (BalanceResponse) response;
                currentDriver.setBalance(br.getResult().getValue());
                currentDriver.setCurrency(br.getResult().getCurrency());
                currentDriver.save();
                view.showBalance(br.getResult());
                // The value is posted as a double together with the currency code.
                EventBus.getDefault().post(new WorkerDataUpdateEvent(br.getResult().getValue().doubleValue(), br.getResult().getCurrency()));
            }
        });
    }

    @Override
    public void getCompanyLogo() {
        view.showCompanyLogo(currentDriver.getCompanyLogo(), currentDriver.getCompanyName());
    }

    /**
     * Checks connectivity first; without it, only the network dialog is shown and nothing is sent.
     */
    @Override
    public void startWorkShift(String mileage, boolean changeCar, Activity activity) {
        if (NetworkState.isConnectedToInternet(activity)) {
            // Reads profile directly, so a profile must have been cached by initCurrentDriver or a
            // profile load before a shift can start.
            new AppPreferences(activity).saveText("pref_automatically_start_taximeter_after_the_free_timeout", profile.getAutoStartTaximeterOnPaidWaiting());
            workShiftRepository.startWork(currentDriver, mileage, changeCar, activity, new RequestCallbackListener() {
                @Override
                public void onPreExecute(Disposable d) {
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_HIDDEN);
                    view.showProgressDialog(true);
                }

                @Override
                public void onPostExecute() {
                    view.showProgressDialog(false);
                }

                @Override
                public void onError(Throwable error) {
                    if (error instanceof ResponseError) {
                        ResponseError responseError = ((ResponseError) error);
                        // The server's info string selects the reaction. Already being on a shift
                        // is silently ignored here, and errors that are not ResponseError show
                        // nothing. Every error re-enables the button.
                        switch (responseError.getInfo()) {
                            case "WORKER_ALLREADY_ON_SHIFT":
                                break;
                            case "OLD_APP_VERSION":
                                view.showUpdateAppDialog();
                                break;
                            default:
                                view.showError(ErrorUtils.getErrorDescription(responseError.getInfo()));
                                break;
                        }
                    }
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                }

                @Override
                public void onSuccess() {
                    view.startWorkShiftActivity();
                }

                // Only "OK" stores the shift data; other result strings, apart from already being
                // on a shift, leave the screen unchanged.
                @Override
                public void onSuccess(String workerShiftId, String startWorkDay, String result) {
                    switch (result) {
                        case "OK":
                            currentDriver.setWorkerShiftId(workerShiftId);
                            // The start time arrives as a string of seconds and is stored in
                            // milliseconds, e.g. "1500" becomes 1500000; a non-numeric string
                            // makes parseLong throw.
                            currentDriver.setStartWorkDay(Long.parseLong(startWorkDay) * 1000);
                            // Opening a new shift resets the favorite parking id to an empty
                            // string.
                            currentDriver.setFavoriteParkingId("");
                            currentDriver.save();
                            view.startWorkShiftActivity();
                            break;
                        case "WORKER_ALLREADY_ON_SHIFT":
                            view.startWorkShiftActivity();
                            break;
                    }
                }
            });
        } else {
            view.showNetworkStateDialog();
        }
    }

    /**
     * Preselects the city whose id equals the stored driver's city id from the repository, falling
     * back to index 0 when none matches.
     */
    @Override
    public void onClickCity() {
        List<City> cityList = profileRepository.getCities(currentDriver);
        int selectedIndex = 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getCityId().equals(currentDriverRepository.getCurrentDriver().getCityId())) {
                selectedIndex = i;
                break;
            }
        }
        view.showCityDialog(cityList, view.getStringObj(R.string.dialog_city_title), selectedIndex);
    }

    @Override
    public void onClickPosition() {
        try {
            List<Position> positionList = profileRepository.getPositions(currentDriver);
            int selectedIndex = 0;
            for (int i = 0; i < positionList.size(); i++) {
                if (TextUtils.equals(positionList.get(i).getPositionId(), currentDriverRepository.getCurrentDriver().getPositionId())) {
                    selectedIndex = i;
                    break;
                }
            }
            view.showPositionDialog(positionList, view.getStringObj(R.string.dialog_position_title), selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is against the repository's stored driver car id; index 0 is used when no car
     * matches.
     */
    @Override
    public void onClickCar() {
        try {
            List<Car> carList = profileRepository.getCars(profileRepository.getProfile(currentDriver));
            int selectedIndex = 0;
            for (int i = 0; i < carList.size(); i++) {
                if (carList.get(i).getWorkerCarId().equals(currentDriverRepository.getCurrentDriver().getCar())) {
                    selectedIndex = i;
                    break;
                }
            }
            view.showCarDialog(carList, view.getStringObj(R.string.dialog_car_title), selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectedCity(City city) {
        if (!city.getCityId().equals(currentDriver.getCityId())) {
            List<City> cityList = profileRepository.getCities(currentDriver);
            for (City storedCity : cityList) {
                storedCity.setSelected(0);
                storedCity.save();
            }
            // The currency is compared before it is overwritten below, so the balance is reloaded
            // only when the new city uses a different currency.
            if (!currentDriver.getCurrency().equals(city.getCurrencyName())) {
                loadBalance(city.getCityId());
            }
            currentDriver.setCurrency(city.getCurrencyName());
            currentDriver.setCityId(city.getCityId());
            currentDriver.save();
            city.setSelected(1);
            city.save();

            view.showCity(city.getName());
            // Positions, cars and tariffs belong to the old city, so they are deleted before the
            // position list is reloaded for the new one.
            currentDriverRepository.deletePositionsByDriver(currentDriver);
            currentDriverRepository.deleteCarsByDriver(currentDriver);
            currentDriverRepository.deleteTariffsByDriver(currentDriver);

            loadWorkerPosition(city.getCityId());
        }
    }

    @Override
    public void onSelectedPosition(Position position) {
        if (!TextUtils.equals(position.getPositionId(), currentDriver.getPositionId())) {
            currentDriver.setPositionId(position.getPositionId());
            currentDriver.save();

            view.showPosition(position.getName());
            loadWorkerProfile(currentDriver.getCityId(), position.getPositionId());
        }
    }

    @Override
    public void onSelectedCar(Car car) {
        List<Car> carList = profileRepository.getCars(profileRepository.getProfile(currentDriver));
        for (Car storedCar : carList) {
            if (car.getWorkerCarId().equals(storedCar.getWorkerCarId())) {
                currentDriver.setCar(car.getWorkerCarId());
                storedCar.setSelected(1);
            } else {
                storedCar.setSelected(0);
            }
            storedCar.save();
        }
        currentDriver.save();
        view.showCar(car.getWorkerCarDescr());
        // May call loadDriver(true), which reruns the whole load chain from the city list.
        updateTariffView();
    }

    @Override
    public Car getCar() {
        return profileRepository.getSelectedCar(currentDriver);
    }

    @Override
    public void checkCarMileage(Activity activity) {
        Profile profile = profileRepository.getProfile(currentDriver);
        if (profile != null) {
            Car currentCar = profileRepository.getSelectedCar(currentDriver);
            if (profile.getControlOwnCarMileage() == 1 && currentCar != null && currentCar.isCompanyCar()) {
                view.showCarMileageDialog(currentCar);
            } else {
                startWorkShift("", currentCar != null, activity);
            }
        }
    }

    /**
     * Redraws the screen from stored data without network calls, used by the cached path of
     * loadDriver; it reads the cached profile, which must be non-null.
     */
    private void updateFields() {
        if (currentDriverRepository.getCity() != null) {
            view.showCity(currentDriverRepository.getCity().getName());
        } else {
            view.showCity("");
        }

        if (currentDriverRepository.getPosition() != null) {
            Position position = currentDriverRepository.getPosition();
            view.showPosition(position.getName());
        } else {
            view.showPosition("");
        }

        if (profileRepository.getSelectedCar(currentDriver) != null) {
            view.showCar(profileRepository.getSelectedCar(currentDriver).getWorkerCarDescr());
        } else {
            view.showCar("");
        }

        // For positions with a car, the stored tariff is shown only if the selected car's
        // linked-tariff JSON text contains the tariff id. contains is a plain substring test, so
        // id "12" also matches text holding "123".
        if (currentDriverRepository.getPosition() != null) {
            if (currentDriverRepository.getPosition().getHasCar()) {
                if (currentDriver.getWorkerTariffId() != null && profileRepository.getSelectedCar(currentDriver) != null && profileRepository.getSelectedCar(currentDriver).getLinkedTariffIdsJson() != null && profileRepository.getSelectedCar(currentDriver).getLinkedTariffIdsJson().contains(currentDriver.getWorkerTariffId())) {
                    view.showTariff(currentDriverRepository.getTariffName(currentDriver.getWorkerTariffId()), true);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                } else {
                    if (profileRepository.getWorkerTariffs(currentDriver, profile).size() == 0) {
                        view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
                    } else {
                        view.showTariff(view.getStringObj(R.string.text_choose_tariff), true);
                    }
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                }
            } else {
                //Если тарифов нет
                if (profileRepository.getWorkerTariffs(currentDriver, profile).size() == 0) {
                    view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                } else if (currentDriver.getWorkerTariffId() != null) {
                    view.showTariff(currentDriverRepository.getWorkerTariff().getWorkerTariffName(), true);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
                } else {
                    view.showTariff(view.getStringObj(R.string.text_choose_tariff), true);
                    view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
                }
            }
        } else {
            view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
            view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
        }
        // The balance comes from values that loadBalance saved on the driver earlier.
        view.showBalance(new Balance(currentDriver.getBalance(), currentDriver.getCurrency()));
        view.balanceBtnState(profile.getAllowRefillBalanceByBankCard() == 1);
    }

    /**
     * Refreshes the tariff label after a car change; when the stored tariff still exists, a forced
     * loadDriver reloads everything.
     */
    private void updateTariffView() {
        int filterLinkedTariffCount = profileRepository.getWorkerTariffs(currentDriver, profileRepository.getProfile(currentDriver)).size();
        if (filterLinkedTariffCount > 0) {
            if (currentDriver.getWorkerTariffId() != null && currentDriverRepository.getTariff(currentDriver.getWorkerTariffId()) != null) {
                view.showTariff(currentDriverRepository.getWorkerTariffName(currentDriver.getWorkerTariffId()), true);
                loadDriver(true);
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_ENABLED);
            } else {
                view.showTariff(view.getStringObj(R.string.download_empty_tariff), true);
                view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
            }
        } else {
            view.showTariff(view.getStringObj(R.string.text_tariff_empty), false);
            view.startButtonState(MainWorkFragment.WORKSHIFT_BUTTON_DISABLED);
        }
        view.balanceBtnState(profile.getAllowRefillBalanceByBankCard() == 1);
    }

    /**
     * Clears both repositories when the view goes away, so that they hold no state between
     * screens.
     */
    @Override
    public void onDestroyView() {
        workShiftRepository.clear();
        profileRepository.clear();
    }
}
