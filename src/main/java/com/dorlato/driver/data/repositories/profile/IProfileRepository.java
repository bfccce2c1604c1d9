package com.dorlato.driver.data.repositories.profile;

import android.app.Activity;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;

import java.io.File;

/**
 * Methods taking a RequestCallbackListener deliver their result or error through it instead of a
 * return value. getProfileById, delete and clear take no listener and return synchronously.
 */
public interface IProfileRepository {
    void loadPositionList(CurrentDriver currentDriver, String cityUid, RequestCallbackListener callbackListener);

    void getWorkerDocuments(Activity activity, CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void getWorkerStatistics(CurrentDriver currentDriver, String dateFrom, String dateTo, RequestCallbackListener callbackListener);

    void getOrderPaymentType(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void setOrderPaymentType(CurrentDriver currentDriver, String paymentType, RequestCallbackListener callbackListener);

    void loadCityList(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void loadProfile(Activity activity, CurrentDriver currentDriver, String path, String path1, String path2, final RequestCallbackListener callbackListener);

    void getConfidentialPageUrl(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void loadBalance(CurrentDriver currentDriver, String billing_year, RequestCallbackListener callbackListener);

    void getWorkerTransactions(CurrentDriver currentDriver, String workerBalance, int curPage, String s, RequestCallbackListener callbackListener);

    void getWorkerReports(CurrentDriver currentDriver, String workerBalance, int curPage, String s, RequestCallbackListener callbackListener);

    void getPhotoTypes(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    /**
     * Sends one file per call, tagged with photoTypeId.
     */
    void sendPhotosToReview(CurrentDriver currentDriver, File file, String photoTypeId, RequestCallbackListener callbackListener);

    void completeUploadPhotoReport(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void checkBankCard(CurrentDriver currentDriver, String binCardNumber, RequestCallbackListener callbackListener);

    void deleteBankCard(CurrentDriver currentDriver, String cardId, RequestCallbackListener callbackListener);

    void getBankCards(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void createBankCard(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void refillAccount(CurrentDriver currentDriver, String buySum, RequestCallbackListener callbackListener);

    Profile getProfileById(long workerProfileId);

    void delete(Profile profile);

    void clear();

}
