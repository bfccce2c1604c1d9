/*
 * Declares the backend HTTP contract as a Retrofit interface, whose implementation Retrofit
 * generates. Each call returns a cold RxJava Single that sends one request per subscription and
 * emits the converted response body or an error. Every method except the two auth calls and the
 * SMS-password call takes the same three header arguments, signature, lang and version, and the
 * caller must supply them on every call. GET methods send their map as URL query parameters,
 * @FormUrlEncoded POST methods send theirs as a form body, and the two @Multipart methods send
 * named parts.
 */
package com.dorlato.driver.data.network

import com.dorlato.driver.data.entity.auth.SmsSendResponse
import com.dorlato.driver.data.entity.cards.CardListResponse
import com.dorlato.driver.data.entity.cards.CheckBankCardResponse
import com.dorlato.driver.data.entity.cards.CreateBankCardResponse
import com.dorlato.driver.data.entity.cards.DeleteBankCardResponse
import com.dorlato.driver.data.entity.order.finisheddata.OrderRawCalcResponse
import com.dorlato.driver.data.entity.order.finisheddata.OrderRouteResponse
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrderListResponse
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrderListResponse
import com.dorlato.driver.data.entity.order.list.preorders.PreOrderListResponse
import com.dorlato.driver.data.entity.photocontrol.PhotoReportCompleteResponse
import com.dorlato.driver.data.entity.photocontrol.PhotoTypesResponse
import com.dorlato.driver.data.entity.photocontrol.PhotosToReviewResponse
import com.dorlato.driver.data.entity.workshift.WithdrawListResponse
import com.dorlato.driver.data.entity.workshift.WithdrawResponse
import com.dorlato.driver.data.entity.workshift.WorkEndShiftResponse
import com.dorlato.driver.data.entity.workshift.WorkStartShiftResponse
import com.dorlato.driver.data.entity.workshift.WorkerPositionResponse
import com.dorlato.driver.data.entity.workshift.WorkerReportResponse
import com.dorlato.driver.data.entity.workshift.WorkerSetSos
import com.dorlato.driver.data.entity.workshift.WorkerStateResponse
import com.dorlato.driver.data.entity.workshift.WorkerStatisticResponse
import com.dorlato.driver.data.entity.workshift.WorkerUnsetSos
import com.dorlato.driver.data.entity.workshift.income.TransactionReportResponse
import com.dorlato.driver.data.entity.workshift.parking.ParkingListResponse
import com.dorlato.driver.data.entity.workshift.queues.ParkingsOrdersQueuesResponse
import com.dorlato.driver.data.entity.workshift.queues.ParkingsQueueResponse
import com.dorlato.driver.data.network.response.BalanceResponse
import com.dorlato.driver.data.network.response.ConfidentialPageResponse
import com.dorlato.driver.data.network.response.PaymentTypeResponse
import com.dorlato.driver.data.network.response.RequestResultResponse
import com.dorlato.driver.data.network.response.ServiceResponse
import com.dorlato.driver.data.network.response.order.BorderOptionsResponse
import com.dorlato.driver.data.network.response.order.BorderResponse
import com.dorlato.driver.data.network.response.order.CallbackToClientResponse
import com.dorlato.driver.data.network.response.order.EstimatedCostResponse
import com.dorlato.driver.data.network.response.order.IntervalCostResponse
import com.dorlato.driver.data.network.response.order.OrderBonusDataResponse
import com.dorlato.driver.data.network.response.order.OrderDetailCostResponse
import com.dorlato.driver.data.network.response.order.OrderResponse
import com.dorlato.driver.data.network.response.order.OrderRouteFileResponse
import com.dorlato.driver.data.network.response.order.OrderStatusResponse
import com.dorlato.driver.data.network.response.order.OrderTrackResponse
import com.dorlato.driver.data.network.response.order.TariffInfoListResponse
import com.dorlato.driver.data.network.response.order.TransportContractResponse
import com.dorlato.driver.data.network.response.profile.CityResponse
import com.dorlato.driver.data.network.response.profile.PositionResponse
import com.dorlato.driver.data.network.response.profile.WorkerDocumentsResponse
import com.dorlato.driver.data.network.response.tenant.ClearAfterDriverRemovedResponse
import com.dorlato.driver.data.network.response.tenant.ProfileResponse
import com.dorlato.driver.data.network.response.trip.AddTripClientResponse
import com.dorlato.driver.data.network.response.trip.ChangeTripStatusResponse
import com.dorlato.driver.data.network.response.trip.CreateTripResponse
import com.dorlato.driver.data.network.response.trip.GetTripResponse
import com.dorlato.driver.data.network.response.trip.TripListResponse
import com.dorlato.driver.data.network.response.trip.UpdateTripRequest

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * The block comments below (auth, tariffs, orders, settings, worker, shift, SOS, reports, city
 * queue, photo control, trips) only group the layout; each method maps on its own to a single
 * endpoint path.
 */
interface GootaxApi {

    /* AUTH*/

    @GET("auth_worker_by_sms")
    fun authWorkerBySms(
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<ServiceResponse>

    /**
     * Like the SMS auth call above, this sends none of the signature, lang or version headers.
     * Everything goes as URL query parameters, which Retrofit URL-encodes key by key and value by
     * value.
     */
    @GET("auth_worker")
    fun authWorker(
        @QueryMap
        params: MutableMap<String, String>
    ): Single<ServiceResponse>

    /**
     * First of the signed calls: the three header values come from the caller on each call and are
     * sent as given. A null key or value in params is rejected by Retrofit when the request is
     * built and reaches the caller as an error on the Single.
     */
    @GET("get_worker_profile")
    fun getWorkerProfile(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<ProfileResponse>

    /**
     * The Single is cold, so subscribing twice sends two requests, and each subscriber gets its
     * own CityResponse.
     */
    @GET("get_worker_cities")
    fun getWorkerCities(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<CityResponse>

    /**
     * Same GET shape as the profile call; only the path and response type differ, and everything
     * that identifies the request travels in params.
     */
    @GET("get_worker_positions")
    fun getWorkerPositions(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<PositionResponse>

    /**
     * The endpoint path is get_worker_docs, not the Kotlin method name, so renaming this method
     * does not change the request.
     */
    @GET("get_worker_docs")
    fun getWorkerDocuments(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<WorkerDocumentsResponse>

    /**
     * With Retrofit's RxJava 2 adapter, a non-2xx HTTP status arrives as an error on the Single
     * instead of a BalanceResponse, so callers handle server failures in onError.
     */
    @GET("get_worker_balance")
    fun getWorkerBalance(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<BalanceResponse>

    /* TARIFFS */

    @GET("get_client_tariff")
    fun getTariffInfoList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<TariffInfoListResponse>

    /* WORKSHIFT ORDERS*/

    @GET("get_orders_open_list")
    fun getOrdersOpenList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<FreeOrderListResponse>

    /**
     * The endpoint name get_orders_pretime_list differs from the method name, and results parse
     * into PreOrderListResponse, a type separate from the open-order list.
     */
    @GET("get_orders_pretime_list")
    fun getPreOrdersOpenList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<PreOrderListResponse>

    /**
     * An empty params map is allowed: the request then goes out with no query parameters besides
     * those in the path.
     */
    @GET("get_own_orders")
    fun getOwnOrderList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<OwnOrderListResponse>

    /**
     * The signature has no dedicated id argument, so which order comes back depends only on the
     * entries the caller puts into params.
     */
    @GET("get_order_for_id")
    fun getOrderForId(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<OrderResponse>

    /**
     * Like the other GET calls it has no body, so every parameter appears in the request URL.
     */
    @GET("get_order_bonus_data")
    fun getOrderBonusData(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<OrderBonusDataResponse>

    /**
     * Returns OrderTrackResponse; parameter values here go in the URL, unlike the form POST calls
     * that carry them in the body.
     */
    @GET("get_order_track")
    fun getOrderTrack(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<OrderTrackResponse>

    /**
     * Retrofit URL-encodes the keys and values in params, so callers pass raw values; values that
     * are already encoded would be encoded a second time.
     */
    @GET("get_interval_cost")
    fun getIntervalCost(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<IntervalCostResponse>

    /**
     * Detail-cost GET; its response type is separate from the interval-cost and estimated-cost
     * responses, which have their own methods.
     */
    @GET("get_order_detail_cost")
    fun getOrderDetailCost(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<OrderDetailCostResponse>

    @FormUrlEncoded
    @POST("create_order")
    fun createOrder(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<BorderResponse>

    /**
     * Despite the getter name, this posts the form to the call_cost path; the estimate comes back
     * as EstimatedCostResponse.
     */
    @FormUrlEncoded
    @POST("call_cost")
    fun getEstimatedCost(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<EstimatedCostResponse>

    /**
     * The map holds only String to String, so route data must already be flattened into string
     * keys and values before the call.
     */
    @FormUrlEncoded
    @POST("set_order_route")
    fun setOrderRoute(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<OrderRouteResponse>

    /**
     * Returns the generic RequestResultResponse, the same type that update_order, set_review and
     * get_request_result return, not an order-specific result.
     */
    @FormUrlEncoded
    @POST("update_order_cost")
    fun updateOrderCost(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<RequestResultResponse>

    /**
     * Shares its path prefix with update_order_cost but is a separate endpoint; both yield
     * RequestResultResponse, so the response type alone does not tell them apart.
     */
    @FormUrlEncoded
    @POST("update_order")
    fun updateOrder(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<RequestResultResponse>

    /**
     * The response type, PaymentTypeResponse, is shared with get_order_payment_type below, so the
     * set and get calls parse into the same model.
     */
    @FormUrlEncoded
    @POST("set_order_payment_type")
    fun setOrderPaymentType(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<PaymentTypeResponse>

    /**
     * Read counterpart of the setter above: same headers and response type, but params go in the
     * query string instead of a form body.
     */
    @GET("get_order_payment_type")
    fun getOrderPaymentType(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<PaymentTypeResponse>

    /**
     * Returns OrderRawCalcResponse, from the same finished-data package as the OrderRouteResponse
     * that set_order_route returns.
     */
    @FormUrlEncoded
    @POST("set_order_raw_calc")
    fun setOrderRawCalc(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<OrderRawCalcResponse>

    /**
     * The only method here with a fourth header, Request-Id, placed between lang and version.
     * Positional callers must pass the uuid third, or it is sent under the wrong header name.
     */
    @FormUrlEncoded
    @POST("set_order_status")
    fun setOrderStatus(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("Request-Id") uuid: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>,
    ): Single<OrderStatusResponse>

    /**
     * Multipart upload: order_id, tenant_login and worker_login become named parts, and file
     * carries its own part name and headers. Retrofit leaves any argument passed as null out of
     * the request body.
     */
    @Multipart
    @POST("set_order_route_file")
    fun setOrderRouteFile(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @Part("order_id") orderId: RequestBody?,
        @Part file: MultipartBody.Part?,
        @Part("tenant_login") tenantLogin: RequestBody?,
        @Part("worker_login") workerLogin: RequestBody?,
    ): Single<OrderRouteFileResponse>

    /**
     * Returns RequestResultResponse, the type several POST calls also produce, so results from
     * those writes and from this lookup are read with one model.
     */
    @GET("get_request_result")
    fun getRequestResult(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<RequestResultResponse>

    @FormUrlEncoded
    @POST("set_review")
    fun setReview(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>,
    ): Single<RequestResultResponse>

    /**
     * Parses into BorderOptionsResponse, a type from the same order package as the BorderResponse
     * that create_order returns.
     */
    @GET("get_additional_options")
    fun getAdditionalOptions(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<BorderOptionsResponse>

    /**
     * Card fields go in the form body rather than the URL, unlike the GET card listing below.
     */
    @FormUrlEncoded
    @POST("check_bank_card")
    fun checkBankCard(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>,
    ): Single<CheckBankCardResponse>

    /**
     * The check, create, list and delete card calls each have their own response type; this one
     * returns CreateBankCardResponse.
     */
    @FormUrlEncoded
    @POST("create_bank_card")
    fun createBankCard(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<CreateBankCardResponse>

    /**
     * Each subscription to the returned Single sends a fresh request, so a caller that needs the
     * list again must keep the emitted value itself.
     */
    @GET("get_bank_cards")
    fun getBankCards(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<CardListResponse>

    /**
     * Deletion is a form POST, not an HTTP DELETE, and the parameters that identify the card
     * travel in the form body.
     */
    @FormUrlEncoded
    @POST("delete_bank_card")
    fun deleteBankCard(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<DeleteBankCardResponse>

    /* SETTINGS ========================================================================================================*/

    @GET("transport_contract")
    fun getTransportContract(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<TransportContractResponse>

    /**
     * GET returning ConfidentialPageResponse, in the same settings group and with the same
     * three-header signature as transport_contract above.
     */
    @GET("get_confidential_page")
    fun getConfidentialPage(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<ConfidentialPageResponse>

    /* WORKER ====================================================================================================*/

    @FormUrlEncoded
    @POST("/v3/api/refill_account")
    fun refillAccount(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>,
    ): Single<BalanceResponse>

    /**
     * The refill_account path above starts with a slash, so it resolves from the host root and
     * ignores the base URL's path. This path is relative and resolves against the full base URL.
     */
    @FormUrlEncoded
    @POST("withdraw")
    fun withdraw(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<WithdrawResponse>

    /**
     * Pairs with the withdraw POST above but takes its parameters as a query map and returns
     * WithdrawListResponse.
     */
    @GET("withdraw_list")
    fun withdrawList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap params: MutableMap<String, String>
    ): Single<WithdrawListResponse>

    /**
     * Returns WorkerPositionResponse, a workshift type distinct from the PositionResponse that
     * get_worker_positions returns.
     */
    @FormUrlEncoded
    @POST("set_worker_position")
    fun setWorkerPosition(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: MutableMap<String, String>,
    ): Single<WorkerPositionResponse>

    /**
     * Form POST to set_worker_state; the reply parses as WorkerStateResponse.
     */
    @FormUrlEncoded
    @POST("set_worker_state")
    fun setWorkerState(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: MutableMap<String, String>,
    ): Single<WorkerStateResponse>

    /* WORK SHIFT ==========================================================================================*/

    @FormUrlEncoded
    @POST("worker_start_work")
    fun workerStartWork(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkStartShiftResponse>

    /**
     * Shift-end counterpart of worker_start_work above. Both take a read-only Map rather than a
     * MutableMap, and Retrofit encodes either kind as form fields.
     */
    @FormUrlEncoded
    @POST("worker_end_work")
    fun workerEndWork(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkEndShiftResponse>

    /* SOS =========================================================================================================*/
    @FormUrlEncoded
    @POST("set_signal_sos")
    fun setSignalSos(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkerSetSos>

    /**
     * Paired with set_signal_sos above. Clearing the signal is its own form POST with its own
     * response type, not a flag on the set call.
     */
    @FormUrlEncoded
    @POST("unset_signal_sos")
    fun unsetSignalSos(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkerUnsetSos>

    /* REPORTS ===============================================================================================*/

    @FormUrlEncoded
    @POST("worker_report")
    fun getWorkerReport(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkerReportResponse>

    /**
     * Despite the getter name, this is a form POST to worker_statistic, so its parameters go in
     * the body.
     */
    @FormUrlEncoded
    @POST("worker_statistic")
    fun getWorkerStatistic(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<WorkerStatisticResponse>

    /**
     * Returns TransactionReportResponse from the income package; all three report calls here use
     * POST rather than GET.
     */
    @FormUrlEncoded
    @POST("worker_transaction_report")
    fun getWorkerTransactionsReport(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<TransactionReportResponse>

    /* CITY QUEUE */

    @GET("get_parkings_list")
    fun getParkingList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<ParkingListResponse>

    /**
     * Form POST to set_parking_queue returning ParkingsQueueResponse; the parking list and the
     * combined order queues come from separate GET calls.
     */
    @FormUrlEncoded
    @POST("set_parking_queue")
    fun setParkingQueue(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<ParkingsQueueResponse>


    /**
     * The response type lives in the queues package next to ParkingsQueueResponse, which the
     * set_parking_queue POST above returns.
     */
    @GET("get_parkings_orders_queues")
    fun getParkingsOrdersQueues(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<ParkingsOrdersQueuesResponse>

    /* PHOTO CONTROL */

    @Multipart
    @POST("send_photos_to_review")
    fun sendPhotoToReview(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @Part file: MultipartBody.Part?,
        @Part("tenant_login") tenantLogin: RequestBody?,
        @Part("type_ids[0]") typeId: RequestBody?,
        @Part("worker_login") workerLogin: RequestBody?
    ): Single<PhotosToReviewResponse>

    /**
     * The upload above sends its type id as the single part type_ids[0], so each call names one
     * type. This GET is a separate request that Retrofit does not link to those uploads, so any
     * ordering between them is up to the caller.
     */
    @GET("complete_upload_photo_report")
    fun completeUploadPhotoReport(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<PhotoReportCompleteResponse>

    /**
     * Same three-header, query-map shape as the other photo-control reads; the reply parses as
     * PhotoTypesResponse.
     */
    @GET("get_photo_types")
    fun getPhotoTypes(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<PhotoTypesResponse>

    /**
     * Takes no header parameters at all: like the auth calls, this form POST carries only the
     * field map.
     */
    @FormUrlEncoded
    @POST("send_sms_password")
    fun sendSms(@FieldMap params: MutableMap<String, String>): Single<SmsSendResponse>

    //callback
    @GET("callback_to_client")
    fun callbackToClient(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>
    ): Single<CallbackToClientResponse>

    /* CONTENT CLEAR =================================================================================================*/

    @FormUrlEncoded
    @POST("clear_information_after_worker_delete")
    fun clearAfterWorkerRemoved(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap params: Map<String, String>
    ): Single<ClearAfterDriverRemovedResponse>

    //Trips

    @GET("get_trip_list")
    fun getTripList(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<TripListResponse>

    /**
     * Trip calls use GET for reads (get_trip_list, get_trip) and form POST for writes such as this
     * one.
     */
    @FormUrlEncoded
    @POST("create_trip")
    fun createTrip(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<CreateTripResponse>

    /**
     * There is no path parameter, so which trip comes back depends on the query entries in params.
     */
    @GET("get_trip")
    fun getTrip(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @QueryMap
        params: MutableMap<String, String>,
    ): Single<GetTripResponse>

    /**
     * Form POST to update_trip; like the other trip writes, every field must be a non-null String
     * entry in params.
     */
    @FormUrlEncoded
    @POST("update_trip")
    fun updateTrip(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<UpdateTripRequest>

    /**
     * Each subscription sends the request again, so resubscribing after a success posts the client
     * a second time.
     */
    @FormUrlEncoded
    @POST("add_trip_client")
    fun addTripClient(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<AddTripClientResponse>

    /**
     * A plain form POST; unlike set_order_status, it sends no Request-Id header.
     */
    @FormUrlEncoded
    @POST("change_trip_status")
    fun changeTripStatus(
        @Header("signature") signature: String,
        @Header("lang") lang: String,
        @Header("version") version: String,
        @FieldMap
        params: MutableMap<String, String>
    ): Single<ChangeTripStatusResponse>

}
