/*
 * A callback contract for the lifecycle of a network request. Implementers must supply
 * onPreExecute, onError and onPostExecute. Every onSuccess overload and onNetworkError default to
 * doing nothing, so each implementer overrides only the variants its request delivers. Java picks
 * the overload from the argument's static type at compile time, so passing a BaseResponse subclass
 * reaches onSuccess(BaseResponse) unless a more specific overload exists.
 */
package com.dorlato.driver.data.network;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.order.BonusData;
import com.dorlato.driver.data.entity.order.CostData;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.OrderDetailData;
import com.dorlato.driver.data.entity.order.OrderTrackData;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.entity.workshift.WorkerReportData;
import com.dorlato.driver.data.entity.workshift.WorkerStatistics;
import com.dorlato.driver.data.entity.workshift.income.WorkerTransactionsReportData;
import com.dorlato.driver.data.network.response.RequestResult;
import com.dorlato.driver.data.network.response.ServiceResponse;
import com.dorlato.driver.data.network.response.trip.GetTripResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RequestCallbackListener {

    /**
     * Receives the RxJava Disposable, which the implementer can keep and dispose of to cancel the
     * request.
     */
    void onPreExecute(Disposable disposable);

    void onError(Throwable e);

    void onPostExecute();

    default void onSuccess() {
    }

    default void onSuccess(BaseResponse result) {
    }

    default void onSuccess(RequestResult requestResult) {
    }

    /**
     * Unlike onError, this is optional: an implementer that does not override it does nothing for
     * these errors.
     */
    default void onNetworkError(Throwable e) {
    }

    /**
     * The JetBrains NotNull annotation marks that callers must pass a non-null result.
     */
    default void onSuccess(@NotNull GetTripResult requestResult) {
    }

    default void onSuccess(OrderTrackData result) {
    }

    default void onSuccess(boolean result) {
    }

    default void onSuccess(WorkerStatistics workerStatistics) {
    }

    default void onSuccess(Order orderResult) {
    }

    default void onSuccess(CostData result) {
    }

    default void onSuccess(OrderDetailData result) {
    }

    default void onSuccess(Parking result) {
    }

    default void onSuccess(WorkerReportData result) {
    }

    default void onSuccess(WorkerTransactionsReportData result) {
    }

    default void onSuccess(String result) {
    }

    default void onSuccess(String result, String info) {
    }

    default void onSuccess(int setResult, String failedAmount, String info) {
    }

    default void onSuccess(ServiceResponse result) {
    }

    default void onSuccess(int setResult, String info) {
    }

    default void onSuccess(int result) {
    }

    default void onSuccess(boolean isFix, double cost) {
    }

    default void onSuccess(BonusData bonusesResult) {
    }

    default void onSuccess(String workerShiftId, String startWorkDay, String info) {
    }

    default void onSuccess(List<Object> bonusesResult) {
    }

}
