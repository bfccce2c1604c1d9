/*
 * Manages the driver's taxi-service accounts. Three network calls (adding a service by
 * credentials, SMS login, and clearing after a worker's removal) send parameter maps through
 * GootaxApi on a new thread and report back on the main thread through a RequestCallbackListener.
 * ServiceInfo rows are listed, looked up and deleted with ActiveAndroid Select queries on the
 * calling thread. Each call's outcome goes through the overridden handleError and handleResponse,
 * which add network-error and typed success callbacks on top of the base behaviour. Only
 * clearAfterWorkerRemoved signs its parameters with the worker secret key.
 */
package com.dorlato.driver.data.repositories.taxiservice;

import android.content.Context;

import com.activeandroid.query.Select;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.GootaxApi;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.response.ServiceResponse;
import com.dorlato.driver.data.network.response.tenant.ClearAfterDriverRemovedResponse;
import com.dorlato.driver.data.repositories.BaseRepository;
import com.dorlato.driver.utils.HashMD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class TaxiServiceRepository extends BaseRepository implements ITaxiServiceRepository {

    private final GootaxApi gootaxApi;

    /**
     * addTaxiService and authBySms each replace this field with a new AppPreferences built from
     * the context they receive. It stays null until one of them has run.
     */
    private AppPreferences appPreferences;

    @Inject
    public TaxiServiceRepository(GootaxApi gootaxApi) {
        this.gootaxApi = gootaxApi;
    }


    @Override
    public void addTaxiService(Context context, String login, String workerLogin, String workerPassword, RequestCallbackListener callbackListener) {
        Map<String, String> params = new LinkedHashMap<>();
        appPreferences = new AppPreferences(context);
        // The stored device token goes with the credentials, so the login is tied to this device.
        params.put("device_token", appPreferences.getText("device_token"));
        params.put("tenant_login", login);
        params.put("worker_login", workerLogin);
        params.put("worker_password", workerPassword);
        // For a failure, handleError runs first and then onError. doFinally calls onPostExecute
        // after either success or error.
        Disposable disposable = gootaxApi.authWorker(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(callbackListener, throwable))
                .doOnSubscribe(callbackListener::onPreExecute)
                .doFinally(callbackListener::onPostExecute)
                .subscribe(baseResponse -> handleResponse(callbackListener, baseResponse), callbackListener::onError);
        compositeDisposable.add(disposable);
    }


    @Override
    public void clearAfterWorkerRemoved(CurrentDriver currentDriver, RequestCallbackListener callbackListener) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tenant_login", currentDriver.getTenant());
        params.put("worker_login", currentDriver.getDriverSign());
        // The signature covers only the tenant and worker login entries, keyed with the driver's
        // secret key.
        Disposable disposable = gootaxApi.clearAfterWorkerRemoved(
                HashMD5.getSignature(params,currentDriver.getWorkerSecretKey()),
                Locale.getDefault().getLanguage(),
                "4.0.0",
                params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(callbackListener, throwable))
                .doOnSubscribe(callbackListener::onPreExecute)
                .doFinally(callbackListener::onPostExecute)
                .subscribe(baseResponse -> handleResponse(callbackListener, baseResponse), callbackListener::onError);
        compositeDisposable.add(disposable);
    }

    public void authBySms(String phone, String password, Context context, RequestCallbackListener callbackListener) {
        Map<String, String> params = new LinkedHashMap<>();
        appPreferences = new AppPreferences(context);
        params.put("device_token", appPreferences.getText("device_token"));
        // The tenant login is fixed here. Unlike addTaxiService, the caller does not supply it,
        // and the worker is identified by phone rather than by login.
        params.put("tenant_login", "dorlato");

        params.put("worker_password", password);
        params.put("worker_phone", phone);
        Disposable disposable = gootaxApi.authWorkerBySms(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> handleError(callbackListener, throwable))
                .doOnSubscribe(callbackListener::onPreExecute)
                .doFinally(callbackListener::onPostExecute)
                .subscribe(baseResponse -> handleResponse(callbackListener, baseResponse), callbackListener::onError);
        compositeDisposable.add(disposable);
    }


    @Override
    public List<ServiceInfo> getListTaxiServices() {
        // Returns every ServiceInfo row, with no filter and no ordering.
        return new Select()
                .from(ServiceInfo.class)
                .execute();
    }

    @Override
    public ServiceInfo getServiceInfo(long id) {
        // deleteTaxiService below guards against a null result from this same query when no row
        // has the id.
        return new Select()
                .from(ServiceInfo.class)
                .where("Id = ?", id)
                .executeSingle();
    }

    /**
     * Matches on the driverSign column. If several rows share a sign, executeSingle returns only
     * one of them.
     */
    public ServiceInfo getTaxiServiceByDriverSign(String driverSign) {
        return new Select()
                .from(ServiceInfo.class)
                .where("driverSign = ?", driverSign)
                .executeSingle();
    }

    @Override
    public void deleteTaxiService(long taxiServiceId) {
        ServiceInfo serviceInfo = new Select()
                .from(ServiceInfo.class)
                .where("Id = ?", taxiServiceId)
                .executeSingle();

        // An unknown id leaves the table unchanged.
        if (serviceInfo != null) {
            serviceInfo.delete();
        }

    }


    @Override
    protected void handleError(RequestCallbackListener callbackListener, Throwable throwable) {
        super.handleError(callbackListener, throwable);
        if (throwable instanceof IOException) {
            callbackListener.onNetworkError(throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            callbackListener.onNetworkError(throwable);
        }
    }

    @Override
    protected void handleResponse(RequestCallbackListener callbackListener, BaseResponse baseResponse) {
        super.handleResponse(callbackListener, baseResponse);
        // A code of 0 means success. Any other code goes to onError as a ResponseError built from
        // the response's info text and code.
        if (baseResponse.getCode() == 0) {
            // With code 0, only these two response types produce an onSuccess here. Any other type
            // gets no success callback from this override.
            if (baseResponse instanceof ServiceResponse) {
                callbackListener.onSuccess((ServiceResponse) baseResponse);
            }else if (baseResponse instanceof ClearAfterDriverRemovedResponse) {
                // The clear result is delivered as a plain int.
                callbackListener.onSuccess(((ClearAfterDriverRemovedResponse)baseResponse).getResult().getClearResult().intValue());
            }

        } else {
            callbackListener.onError(new ResponseError(baseResponse.getInfo(), baseResponse.getCode()));
        }
    }
}
