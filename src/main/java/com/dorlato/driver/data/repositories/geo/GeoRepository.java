/*
 * Sends an address-autocomplete request for the current driver and hands the matching results to a
 * callback listener. It builds a signed parameter map from the driver's city, tenant and secret
 * key and from the app's last known worker location. The call runs on a new thread, and its result
 * comes back on the Android main thread. The listener gets onPreExecute when the call is
 * subscribed, onPostExecute when it ends either way, and onSuccess or onError with the outcome.
 * The disposable is kept in the inherited compositeDisposable.
 */
package com.dorlato.driver.data.repositories.geo;

import com.dorlato.driver.App;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.GootaxGeoApi;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.repositories.BaseRepository;
import com.dorlato.driver.utils.HashMD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class GeoRepository extends BaseRepository {


    private final GootaxGeoApi gootaxApi;

    @Inject
    public GeoRepository(GootaxGeoApi gootaxApi) {
        this.gootaxApi = gootaxApi;

    }

    public void autocompleteAddress(CurrentDriver driver, Boolean isCustomRadius, String address, RequestCallbackListener callbackListener) {
        // LinkedHashMap keeps the entries in insertion order, so the signature and the request see
        // the keys in exactly the order they are put below.
        Map<String, String> params = new LinkedHashMap<>();
        try {
            params.put("city_id", driver.getCityId());
            params.put("focus.point.lat", String.valueOf(App.Companion.getWorkerLocation().latitude));
            params.put("focus.point.lon", String.valueOf(App.Companion.getWorkerLocation().longitude));
            params.put("format", "gootax");
            params.put("lang", Locale.getDefault().getLanguage());
            // A true flag gives a radius of "500" and false gives "10000". A null Boolean throws
            // on unboxing, and the catch below swallows it, so the remaining keys are skipped.
            params.put("radius", isCustomRadius ? "500" : "10000");
            params.put("tenant_domain", driver.getTenant());
            params.put("type_app", "driver");
            params.put("text", address);
            // This "hash" entry is computed only over the entries added above it.
            params.put("hash", HashMD5.getSignature(params, driver.getWorkerSecretKey()));
        } catch (Exception e) {
            // A failure while filling the map is only printed. The request still goes out with
            // whatever entries were added before the failure.
            e.printStackTrace();
        }
        // This second signature is computed over the map as it now stands, including the "hash"
        // entry when that line ran, and it is passed as the first argument of the call.
        String hash = HashMD5.getSignature(params, driver.getWorkerSecretKey());
        Disposable disposable = gootaxApi.autocomplete(
                hash,
                Locale.getDefault().getLanguage(),
                "4.0.0",
                params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // doOnError runs before the subscribe error consumer, so one failure reaches
                    // both handleError and callbackListener.onError.
                    handleError(callbackListener, throwable);
                })
                .doOnSubscribe(callbackListener::onPreExecute)
                .doFinally(callbackListener::onPostExecute)
                .subscribe(autocompleteResponse -> {
                    // The results come back as a raw List and are copied into a new ArrayList
                    // before they reach onSuccess.
                    List addresses = autocompleteResponse.getResults();
                    callbackListener.onSuccess(new ArrayList(addresses));
                }, callbackListener::onError);
        // Without this, the subscription would not be held by the repository's shared disposable
        // container.
        compositeDisposable.add(disposable);
    }


}
