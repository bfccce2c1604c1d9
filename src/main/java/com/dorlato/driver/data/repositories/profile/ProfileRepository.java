/*
 * Keeps a driver's profile data (profile, cities, positions, cars, tariffs and notification
 * sounds) in local ActiveAndroid tables, and sends signed requests to the remote API for the
 * profile, balance, bank card, payment type, photo control and report calls. Each network method
 * fills a LinkedHashMap with form fields and signs it with HashMD5.getSignature and the worker
 * secret key. It subscribes on a new thread, observes on the Android main thread and routes every
 * response through handleResponse, which branches on the response class. Incoming lists replace
 * cached rows there, and other results go straight to the RequestCallbackListener. The shared
 * fields context and selectedCar are set by init or loadProfile and read later by updateSounds and
 * by the ProfileResponse branch, so one of those setters must run first. Every subscription is
 * added to compositeDisposable, which clear() empties.
 */
package com.dorlato.driver.data.repositories.profile;

import android.app.Activity;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.cards.CardListResponse;
import com.dorlato.driver.data.entity.cards.CheckBankCardResponse;
import com.dorlato.driver.data.entity.cards.CreateBankCardResponse;
import com.dorlato.driver.data.entity.cards.DeleteBankCardResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.photocontrol.PhotoReportCompleteResponse;
import com.dorlato.driver.data.entity.photocontrol.PhotoTypesResponse;
import com.dorlato.driver.data.entity.photocontrol.PhotosToReviewResponse;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Position;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.Sound;
import com.dorlato.driver.data.entity.profile.WorkerTariff;
import com.dorlato.driver.data.entity.workshift.WorkerReportResponse;
import com.dorlato.driver.data.entity.workshift.WorkerStateResponse;
import com.dorlato.driver.data.entity.workshift.WorkerStatisticResponse;
import com.dorlato.driver.data.entity.workshift.income.TransactionReportResponse;
import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.mappers.ProfileResponseToProfileMapper;
import com.dorlato.driver.data.network.response.BalanceResponse;
import com.dorlato.driver.data.network.response.ConfidentialPageResponse;
import com.dorlato.driver.data.network.response.PaymentTypeResponse;
import com.dorlato.driver.data.network.response.profile.CityResponse;
import com.dorlato.driver.data.network.response.profile.PositionResponse;
import com.dorlato.driver.data.network.response.profile.WorkerDocumentsResponse;
import com.dorlato.driver.data.network.response.tenant.ProfileResponse;
import com.dorlato.driver.data.repositories.BaseRepository;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.settings.PreferencesRepository;
import com.dorlato.driver.utils.HashMD5;
import com.dorlato.driver.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * Repository behind IProfileRepository; compositeDisposable and the base versions of handleError
 * and handleResponse are not declared here and come from BaseRepository, and the overrides below
 * call those base versions first.
 */
public class ProfileRepository extends BaseRepository implements IProfileRepository {

    /**
     * Field-injected, so it is filled only after the constructor returns; updateSounds uses it to
     * find sound rows that already exist, by key.
     */
    @Inject
    public PreferencesRepository preferencesRepository;
    @Inject
    public CurrentDriverRepository currentDriverRepository;
    /**
     * Remote API used by every network method; it is the only dependency passed through the
     * constructor.
     */
    private final GootaxApi gootaxApi;
    /**
     * Set by init and by loadProfile; updateSounds reads it for strings, the package name and
     * resource paths, and the ProfileResponse branch passes it to the mapper.
     */
    private Activity context;
    /**
     * Written only when loadProfile gets a non-empty carId, so an empty carId keeps the previous
     * value (null before any such call), and that value still reaches
     * ProfileResponseToProfileMapper.
     */
    private String selectedCar;
    /**
     * Rebuilt from context on every updateSounds call and read only there.
     */
    private AppPreferences appPreferences;

    /**
     * Constructor injection supplies only the API; the public fields above are injected
     * afterwards, so they must not be used inside this constructor.
     */
    @Inject
    public ProfileRepository(GootaxApi gootaxApi) {
        this.gootaxApi = gootaxApi;
    }

    /**
     * Must be called before updateSounds when loadProfile has not already stored an Activity,
     * because updateSounds reads context directly.
     */
    public void init(Activity context) {
        this.context = context;
    }

    /**
     * Get cached profile { {@link Profile} }
     *
     * @param currentDriver { {@link CurrentDriver} }
     */
    public Profile getProfile(CurrentDriver currentDriver) {
        // Returns null when no profile is cached for this driver; the match is on getId.
        return new Select().from(Profile.class).where("currentDriverID = ?", currentDriver.getId()).executeSingle();
    }

    /**
     * Remove { {@link Profile} }
     *
     * @param profile { {@link Profile} }
     */
    @Override
    public void delete(Profile profile) {
        // Deletes only this Profile row; cities, cars and tariffs linked to it are not removed by
        // this method.
        profile.delete();
    }

    /**
     * Get cached profile { {@link Profile} } by its id
     */
    @Override
    public Profile getProfileById(long id) {
        // Matches ActiveAndroid's primary key column "Id" and returns null when no row has it.
        return new Select().from(Profile.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Get cached city { {@link City} }
     */
    public City getCity(String cityId) {
        // Not filtered by driver, so it returns the first cached city with this cityId from any
        // driver, or null.
        return new Select().from(City.class).where("cityId = ?", cityId).executeSingle();
    }

    /**
     * Get cached list of city { {@link City} }
     *
     * @param currentDriverOld { {@link CurrentDriver} }
     */
    public List<City> getCities(CurrentDriver currentDriverOld) {
        // Returns the cities cached for this driver, matched on getId; the list is empty when
        // none are cached.
        return new Select().from(City.class).where("currentDriverID = ?", currentDriverOld.getId()).execute();
    }

    /**
     * Get cached position { {@link Position} }
     *
     * @param currentDriverOld { {@link CurrentDriver} }
     */
    public Position getPosition(CurrentDriver currentDriverOld) {
        // Filters by the driver's position id only, without the currentDriverID condition that
        // getPositions uses; returns null when that position is not cached.
        return new Select().from(Position.class).where("positionId = ?", currentDriverOld.getPositionId()).executeSingle();
    }

    /**
     * Get cached list of position { {@link Position} }
     *
     * @param currentDriverOld { {@link CurrentDriver} }
     */
    public List<Position> getPositions(CurrentDriver currentDriverOld) {
        // Returns every position cached for this driver, or an empty list.
        return new Select().from(Position.class).where("currentDriverID = ?", currentDriverOld.getId()).execute();
    }

    /**
     * Get cached list of worker tariffs { {@link WorkerTariff} }
     *
     * @param currentDriverOld { {@link CurrentDriver} }
     * @param profile          { {@link Profile} }
     */
    public List<WorkerTariff> getWorkerTariffs(CurrentDriver currentDriverOld, Profile profile) {
        // When the driver's position has a car, only tariffs whose ids appear in the selected
        // car's linked-tariff JSON array are returned, in array order. For example, linked ids [3,
        // 7] with only tariff 7 cached for the profile yields [7]. Any exception on that path,
        // such as no selected car or unparsable JSON, falls back to all tariffs of the profile.
        // Without a car-based position, every tariff of the profile is returned.
        List<WorkerTariff> listOfTariffs = new ArrayList<>();
        // getPosition runs a database query on each call, so this condition reads the position
        // twice.
        if (getPosition(currentDriverOld) != null && getPosition(currentDriverOld).getHasCar()) {
            Car yourCar = getSelectedCar(currentDriverOld);

            JSONArray reader;
            try {

                        reader = new JSONArray(yourCar.getLinkedTariffIdsJson());
                        for (int i = 0; i < reader.length(); i++) {
                            // The first query tests that the linked id has a cached row for this
                            // profile, so ids the server linked but never sent are skipped and no
                            // null is added.
                            if (new Select().from(WorkerTariff.class).where("profileID = ? AND worker_tariff_id = ?", profile.getId(), reader.get(i)).executeSingle() != null) {
                                listOfTariffs.add(new Select().from(WorkerTariff.class).where("profileID = ? AND worker_tariff_id = ?", profile.getId(), reader.get(i)).executeSingle());
                            }
                        }

            } catch (Exception e) {
                // Fallback when the car or its tariff JSON cannot be used: returns all tariffs
                // cached for the profile.
                listOfTariffs.addAll(new Select().from(WorkerTariff.class).where("profileID = ?", profile.getId()).execute());
            }

        } else {
            try {
                listOfTariffs.addAll(new Select().from(WorkerTariff.class).where("profileID = ?", profile.getId()).execute());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listOfTariffs;
    }

    /**
     * Get cached list of cars { {@link Car} }
     *
     * @param profileOld { {@link Profile} }
     */
    public List<Car> getCars(Profile profileOld) {
        // Returns every car cached for this profile, or an empty list.
        return new Select().from(Car.class).where("profileID = ?", profileOld.getId()).execute();
    }

    /**
     * Get cached car { {@link Car} }
     */
    public Car getCar(String worker_car_id) {
        // Not filtered by profile, so it returns the first car with this id, or null.
        return new Select().from(Car.class).where("worker_car_id = ?", worker_car_id).executeSingle();
    }

    /**
     * Get selected car { {@link Car} }
     *
     * @param currentDriver { {@link CurrentDriver} }
     */
    public Car getSelectedCar(CurrentDriver currentDriver) {
        // Both conditions must match, so this returns null when the driver's car id exists but is
        // not marked selected, or when no car is set.
        return new Select().from(Car.class).where("worker_car_id = ? AND is_selected = 1", currentDriver.getCar()).executeSingle();
    }

    /**
     * Save sound { {@link Sound} }
     */
    private void saveSound(Sound sound) {
        // Logs the sound before saving it; only the branches that create a new row go through
        // here.
        Timber.d("Saving sound: %1$s", sound.toString());
        sound.save();
    }

    /**
     * Create or update the notification sounds in the database
     */
    public void updateSounds(CurrentDriver currentDriverOld) {
        // For each of seven notification keys, creates a Sound row if preferencesRepository has
        // none, otherwise refreshes its path and resource name and saves it. Other fields of an
        // existing row, such as the value made from Math.random() at creation, are left as they
        // were. Paths come from Tools.getResourcePath for the chosen voice language, except for
        // the mirimba chord.
        Sound sound;
        appPreferences = new AppPreferences(context);
        String voiceLang;

        // An empty stored voice_lang falls back to the device language, such as "de" on a German
        // locale; otherwise the stored value is used for every path below.
        if (appPreferences.getText("voice_lang").isEmpty()) {
            voiceLang = Locale.getDefault().getLanguage();
        } else {
            voiceLang = appPreferences.getText("voice_lang");
        }

        // getSound is called once for the test and again for the update; both calls use the same
        // key string.
        if (preferencesRepository.getSound("ringtone_free_order") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_free_order", context.getString(R.string.notification_name_upd_free), Tools.getResourcePath(context, "free_order", voiceLang), String.valueOf(Math.random()), true, "free_order"));
        } else {
            sound = preferencesRepository.getSound("ringtone_free_order");
            sound.setPath(Tools.getResourcePath(context, "free_order", voiceLang));
            sound.setResourceName("free_order");
            sound.save();
        }
        if (preferencesRepository.getSound("ringtone_preorder") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_preorder", context.getString(R.string.notification_name_upd_pre), Tools.getResourcePath(context, "pre_order", voiceLang), String.valueOf(Math.random()), true, "pre_order"));
        } else {
            sound = preferencesRepository.getSound("ringtone_preorder");
            sound.setPath(Tools.getResourcePath(context, "pre_order", voiceLang));
            sound.setResourceName("pre_order");
            sound.save();
        }
        if (preferencesRepository.getSound("ringtone_own") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_own", context.getString(R.string.notification_name_assign_free), Tools.getResourcePath(context, "own", voiceLang), String.valueOf(Math.random()), true, "own"));
        } else {
            sound = preferencesRepository.getSound("ringtone_own");
            sound.setPath(Tools.getResourcePath(context, "own", voiceLang));
            sound.setResourceName("own");
            sound.save();
        }
        if (preferencesRepository.getSound("ringtone_rejected") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_rejected", context.getString(R.string.notification_name_rem_reserver_free), Tools.getResourcePath(context, "rejected", voiceLang), String.valueOf(Math.random()), true, "rejected"));
        } else {
            sound = preferencesRepository.getSound("ringtone_rejected");
            sound.setPath(Tools.getResourcePath(context, "rejected", voiceLang));
            sound.setResourceName("rejected");
            sound.save();
        }
        if (preferencesRepository.getSound("ringtone_remind_preorder") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_remind_preorder", context.getString(R.string.notification_name_remind_pre), Tools.getResourcePath(context, "remind_preorder", voiceLang), String.valueOf(Math.random()), true, "remind_preorder"));
        } else {
            sound = preferencesRepository.getSound("ringtone_remind_preorder");
            sound.setPath(Tools.getResourcePath(context, "remind_preorder", voiceLang));
            sound.setResourceName("remind_preorder");
            sound.save();
        }
        // Unlike the other keys, this path is a packaged raw resource URI built from the package
        // name and R.raw.mirimba_chord, which does not depend on voiceLang, so an existing row
        // keeps its path.
        if (preferencesRepository.getSound("ringtone_mirimba_chord") == null) {
            sound = new Sound(currentDriverOld.getDriverSign(), "ringtone_mirimba_chord", context.getString(R.string.notification_name_mirimba), "android.resource://" + context.getPackageName() + "/" + R.raw.mirimba_chord, String.valueOf(Math.random()), true, "mirimba_chord");
        } else {
            sound = preferencesRepository.getSound("ringtone_mirimba_chord");
        }
        // Both branches reach these two lines, so a new mirimba row is saved here directly and is
        // not logged by saveSound.
        sound.setResourceName("mirimba_chord");
        sound.save();
        // Same create-or-refresh step as the first five keys, for the SOS sound.
        if (preferencesRepository.getSound("ringtone_sos") == null) {
            saveSound(new Sound(currentDriverOld.getDriverSign(), "ringtone_sos", context.getString(R.string.notification_name_sos), Tools.getResourcePath(context, "sos", voiceLang), String.valueOf(Math.random()), true, "sos"));
        } else {
            sound = preferencesRepository.getSound("ringtone_sos");
            sound.setPath(Tools.getResourcePath(context, "sos", voiceLang));
            sound.setResourceName("sos");
            sound.save();
        }

    }

    @Override
    public void completeUploadPhotoReport(CurrentDriver currentDriver, RequestCallbackListener listener) {
        // Signs only the tenant and worker login; as in every map in this class, keys are inserted
        // in alphabetical order, and LinkedHashMap keeps that order when getSignature iterates the
        // fields.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        // The 1.5 second delay comes before observeOn, so the response handling below it still
        // runs on the main thread. Errors pass through without the delay.
        Disposable disposable = gootaxApi
                .completeUploadPhotoReport(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        // Added so that clear() can cancel the request; doFinally still calls onPostExecute when
        // the subscription is disposed.
        compositeDisposable.add(disposable);
    }

    @Override
    public void getConfidentialPageUrl(CurrentDriver currentDriver, RequestCallbackListener listener) {
        // Unlike most calls, this one also sends the driver's position and city ids, still in
        // alphabetical key order.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("position_id", currentDriver.getPositionId());
        data.put("tenant_login", currentDriver.getTenant());
        data.put("worker_city_id", currentDriver.getCityId());
        data.put("worker_login", currentDriver.getDriverSign());

        // If the response is a ConfidentialPageResponse with code 0, handleResponse hands only
        // getResult().getPage() to onSuccess.
        Disposable disposable = gootaxApi
                .getConfidentialPage(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.16.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getPhotoTypes(CurrentDriver currentDriver, RequestCallbackListener listener) {
        // A successful PhotoTypesResponse reaches the listener as a new ArrayList copied from
        // getTypes().
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getPhotoTypes(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadCityList(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        // Coordinates are added only when a location is known, so the signed field set is either
        // lat, lon, tenant_login, worker_login or just the last two.
        if (App.Companion.isLocationExist()) {
            data.put("lat", String.valueOf(App.Companion.getWorkerLocation().latitude));
            data.put("lon", String.valueOf(App.Companion.getWorkerLocation().longitude));
        }
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        // A CityResponse with code 0 replaces this driver's cached cities and passes the current
        // or last city id to onSuccess.
        Disposable disposable = gootaxApi
                .getWorkerCities(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.16.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadPositionList(CurrentDriver currentDriver, String cityId, RequestCallbackListener listener) {
        // The city comes from the cityId argument, not from the driver; on success every cached
        // Position row is replaced.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());
        data.put("worker_city_id", cityId);
        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerPositions(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.18.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadProfile(Activity context, CurrentDriver currentDriver, String carId, String cityId, String positionId, RequestCallbackListener listener) {
        // Stores the Activity so the ProfileResponse branch can hand it to the mapper; this also
        // satisfies the precondition of updateSounds.
        this.context = context;
        Map<String, String> data = new LinkedHashMap<>();
        // An empty carId sends no car_id and leaves selectedCar unchanged; a null carId throws
        // here before any request is made.
        if (carId.length() > 0) {
            this.selectedCar = carId;
            data.put("car_id", carId);
        }
        data.put("position_id", positionId);
        data.put("tenant_login", currentDriver.getTenant());
        data.put("worker_city_id", cityId);
        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerProfile(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.34.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadBalance(CurrentDriver currentDriver, String cityId, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());
        // Only null is tested; an empty string is still sent as worker_city_id.
        if (cityId != null) {
            data.put("worker_city_id", cityId);
        }
        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerBalance(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.16.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getBankCards(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getBankCards(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void refillAccount(CurrentDriver currentDriver, String sum, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("currency", currentDriver.getCurrency());
        data.put("pan", currentDriver.getCard());
        data.put("sum", sum);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .refillAccount(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.73.1"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void createBankCard(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .createBankCard(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void checkBankCard(CurrentDriver currentDriver, String orderId, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("order_id", orderId);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .checkBankCard(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.16.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void deleteBankCard(CurrentDriver currentDriver, String panNumber, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("pan", panNumber);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .deleteBankCard(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getOrderPaymentType(CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getOrderPaymentType(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void sendPhotosToReview(CurrentDriver currentDriver, File photo, String typeId, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());
        // The index in type_ids[0] pairs with photos[0] in the multipart part, one type for one
        // photo.
        data.put("type_ids[0]", typeId);
        data.put("worker_login", currentDriver.getDriverSign());

        // create multipart
        MultipartBody.Part photo_part = MultipartBody.Part.createFormData("photos[0]", photo.getPath(), RequestBody.create(MediaType.parse("*/*"), photo));

        // create request bodies
        RequestBody accept = RequestBody.create(MediaType.parse("text/plain"), currentDriver.getTenant());
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), typeId);
        RequestBody login = RequestBody.create(MediaType.parse("text/plain"), currentDriver.getDriverSign());

        // The signed map fields are carried again as text parts: accept holds the tenant login,
        // type the typeId and login the driver sign.
        Disposable disposable = gootaxApi
                .sendPhotoToReview(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , photo_part
                        , accept
                        , type
                        , login)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void setOrderPaymentType(CurrentDriver currentDriver, String paymentType, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("payment_type", paymentType);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .setOrderPaymentType(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getWorkerDocuments(Activity context, CurrentDriver currentDriver, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerDocuments(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getWorkerStatistics(CurrentDriver currentDriver, String endDate, String startDate, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("end_date", endDate);
        data.put("start_date", startDate);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerStatistic(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.3.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getWorkerTransactions(CurrentDriver currentDriver, String endDate, int page, String startDate, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("end_date", endDate);
        if (page != 0) {
            data.put("page", String.valueOf(page));
        }
        data.put("start_date", startDate);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerTransactionsReport(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "4.0.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getWorkerReports(CurrentDriver currentDriver, String endDate, int page, String startDate, RequestCallbackListener listener) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("end_date", endDate);
        data.put("page", String.valueOf(page));
        data.put("start_date", startDate);
        data.put("tenant_login", currentDriver.getTenant());

        data.put("worker_login", currentDriver.getDriverSign());

        Disposable disposable = gootaxApi
                .getWorkerReport(HashMD5.getSignature(data, currentDriver.getWorkerSecretKey())
                        , Locale.getDefault().getLanguage()
                        , "3.16.0"
                        , data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(listener, e))
                .doOnSubscribe(listener::onPreExecute)
                .doFinally(listener::onPostExecute)
                .subscribe(response -> handleResponse(listener, response, currentDriver), listener::onError);

        compositeDisposable.add(disposable);
    }

    @Override
    public void clear() {
        compositeDisposable.clear();
    }

    @Override
    protected void handleError(RequestCallbackListener listener, Throwable throwable) {
        super.handleError(listener, throwable);
        if (throwable instanceof IOException) {
            listener.onNetworkError(throwable);
        }
    }

    @Override
    protected void handleResponse(RequestCallbackListener listener, BaseResponse response, CurrentDriver currentDriver) {
        super.handleResponse(listener, response);

        if (response.getCode() == 0) {
            if (response instanceof CityResponse) {
                // Remembers which cached city was selected before deleting all of this driver's
                // cities, so the selection survives the refresh. For example, cached A (selected)
                // and B, with the server returning B, A, C, leaves A saved with selected 1. If
                // several were selected, the last one in the loop wins.
                String selectCityId = "";
                for (City cityOld : getCities(currentDriver)) {
                    if (cityOld.isSelected() == 1) {
                        selectCityId = cityOld.getCityId();
                    }
                    cityOld.delete();
                }
                // A null result leaves the driver with no cached cities, since the old rows were
                // already deleted.
                if (((CityResponse) response).getResult() != null) {
                    for (City city : ((CityResponse) response).getResult().getCities()) {
                        if (city.getCityId().equals(selectCityId)) {
                            city.setSelected(1);
                        }
                        city.setCurrentDriver(currentDriver);
                        city.save();
                    }
                }
                // Null when there is no result; otherwise the current city id when non-empty, else
                // the last city id. For example, current "" and last "12" gives "12".
                String lastCityId = ((CityResponse) response).getResult() == null ? null : !TextUtils.isEmpty(((CityResponse) response).getResult().getCurrentCityId()) ? ((CityResponse) response).getResult().getCurrentCityId() : ((CityResponse) response).getResult().getLastCityId();
                listener.onSuccess(lastCityId);
            } else if (response instanceof PositionResponse) {
                // This delete has no driver filter, so positions cached for every driver are
                // removed before the new ones are saved for this driver.
                new Delete().from(Position.class).execute();
                for (Position position : ((PositionResponse) response).getResult().getPositions()) {
                    position.setCurrentDriver(currentDriver);
                    position.save();
                }
                listener.onSuccess();
            } else if (response instanceof ProfileResponse) {
                // Every cached Profile row is removed; the mapper then builds and caches the new
                // profile using the context and selectedCar stored by loadProfile.
                new Delete().from(Profile.class).execute();
                new ProfileResponseToProfileMapper(context, selectedCar).responseToCached((ProfileResponse) response);
                listener.onSuccess();
            } else if (response instanceof BalanceResponse) {
                listener.onSuccess(response);
            } else if (response instanceof PhotoTypesResponse) {
                // The photo types are copied into a new ArrayList before they are handed on.
                listener.onSuccess(new ArrayList<>((((PhotoTypesResponse) response).getTypes())));
            } else if (response instanceof PhotosToReviewResponse) {
                listener.onSuccess();
            } else if (response instanceof PhotoReportCompleteResponse) {
                listener.onSuccess();
            } else if (response instanceof WorkerStateResponse) {
                listener.onSuccess(response);
            } else if (response instanceof CardListResponse) {
                listener.onSuccess(response);
            } else if (response instanceof WorkerDocumentsResponse) {
                listener.onSuccess(new ArrayList<>(((WorkerDocumentsResponse) response).getResult()));
            } else if (response instanceof PaymentTypeResponse) {
                // Only the payment type value reaches the listener, not the response object.
                listener.onSuccess(((PaymentTypeResponse) response).getResult().getOrderPaymentType());
            } else if (response instanceof WorkerStatisticResponse) {
                listener.onSuccess(((WorkerStatisticResponse) response).getResult().getData());
            } else if (response instanceof WorkerReportResponse) {
                listener.onSuccess(((WorkerReportResponse) response).getResult());
            } else if (response instanceof TransactionReportResponse) {
                listener.onSuccess(((TransactionReportResponse) response).getResult());
            } else if (response instanceof CheckBankCardResponse) {
                listener.onSuccess();
            } else if (response instanceof DeleteBankCardResponse) {
                // The listener receives getResult() of the delete response rather than the
                // response itself.
                listener.onSuccess(((DeleteBankCardResponse) response).getResult());
            } else if (response instanceof CreateBankCardResponse) {
                listener.onSuccess((CreateBankCardResponse) response);
            } else if (response instanceof ConfidentialPageResponse) {
                listener.onSuccess(((ConfidentialPageResponse) response).getResult().getPage());
            }
        } else {
            // A nonzero code skips every branch above; the listener gets the server info text and
            // the code wrapped in a ResponseError.
            listener.onError(new ResponseError(response.getInfo(), response.getCode()));
        }
    }
}
