/*
 * Declares the profile, finance, photo-report and bank-card operations a repository offers for the
 * current driver. Every method except the last three is void and takes a RequestCallbackListener,
 * so its results and failures arrive asynchronously through the listener rather than as a return
 * value. getProfileById, delete and clear work without a listener, and getProfileById returns its
 * Profile directly.
 */
package com.dorlato.driver.data.repositories.profile;

import android.app.Activity;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.network.RequestCallbackListener;

import java.io.File;

public interface IProfileRepository {
    void loadPositionList(CurrentDriver currentDriver, String cityId, RequestCallbackListener callbackListener);

    void getWorkerDocuments(Activity activity, CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    /**
     * The end date comes before the start date here. Both are plain strings, so swapping them when
     * calling would go unnoticed by the compiler.
     */
    void getWorkerStatistics(CurrentDriver currentDriver, String endDate, String startDate, RequestCallbackListener callbackListener);

    void getOrderPaymentType(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void setOrderPaymentType(CurrentDriver currentDriver, String paymentType, RequestCallbackListener callbackListener);

    void loadCityList(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    /**
     * loadProfile needs an Activity as well as the car, city and position ids.
     */
    void loadProfile(Activity activity, CurrentDriver currentDriver, String carId, String cityId, String positionId, final RequestCallbackListener callbackListener);

    void getConfidentialPageUrl(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void loadBalance(CurrentDriver currentDriver, String cityId, RequestCallbackListener callbackListener);

    /**
     * Paged the same way as getWorkerReports: an int page number sits between the end date and the
     * start date.
     */
    void getWorkerTransactions(CurrentDriver currentDriver, String endDate, int page, String startDate, RequestCallbackListener callbackListener);

    void getWorkerReports(CurrentDriver currentDriver, String endDate, int page, String startDate, RequestCallbackListener callbackListener);

    void getPhotoTypes(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    /**
     * Uploads one photo file tagged with a photo type id. completeUploadPhotoReport is the
     * separate call that finishes the report.
     */
    void sendPhotosToReview(CurrentDriver currentDriver, File file, String photoTypeId, RequestCallbackListener callbackListener);

    void completeUploadPhotoReport(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void checkBankCard(CurrentDriver currentDriver, String orderId, RequestCallbackListener callbackListener);

    void deleteBankCard(CurrentDriver currentDriver, String panNumber, RequestCallbackListener callbackListener);

    void getBankCards(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    void createBankCard(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    /**
     * The sum is passed as a String, not as a number.
     */
    void refillAccount(CurrentDriver currentDriver, String sum, RequestCallbackListener callbackListener);

    Profile getProfileById(long workerProfileId);

    void delete(Profile profile);

    void clear();

}
