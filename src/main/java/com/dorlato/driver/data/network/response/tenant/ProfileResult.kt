/*
 * Holds the driver's profile and tenant settings as returned in a network response, read by Gson
 * from a JSON object. Each constructor property is mapped to one snake_case JSON key through
 * @SerializedName. Most switches and limits arrive as nullable strings, and a few as nullable
 * integers, so turning them into booleans or numbers is left to the code that reads this object.
 * Nested values use the Car, WorkerTariffs and OrderCancellationOptions types. Because every
 * property is a val, an instance is not changed after parsing, and copy() is the way to derive a
 * changed one.
 */
package com.dorlato.driver.data.network.response.tenant

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.profile.Car
import com.dorlato.driver.data.entity.profile.WorkerTariffs

@Suppress("unused")
data class ProfileResult(
    @SerializedName("worker_city_id") @Expose val workerCityId: Int? = null,
    @SerializedName("worker_arrival_time") @Expose val workerArrivalTime: List<Int> = emptyList(),
    @SerializedName("allow_reserve_urgent_orders") @Expose val allowReserveUrgentOrders: String? = null,
    @SerializedName("show_urgent_order_time") @Expose val showUrgentOrderTime: String? = null,
    @SerializedName("allow_edit_cost_order") @Expose val allowEditCostOrder: String? = null,
    @SerializedName("worker_cars") @Expose val workerCars: List<Car> = emptyList(),
    @SerializedName("order_cancellation_options") @Expose val orderCancellationOptions: OrderCancellationOptions? = null,
    @SerializedName("deny_name_arrival_status_early") @Expose val denyNameArrivalStatusEarly: String? = null,
    @SerializedName("promo_code") @Expose val promoCode: String? = null,
    @SerializedName("show_trips") @Expose val showTrips: Int? = null,
    @SerializedName("min_distance_to_set_arrival_status") @Expose val minDistanceToSetArrivalStatus: String? = null,
    @SerializedName("worker_phone") @Expose val workerPhone: String? = null,
    @SerializedName("order_offer_sec") @Expose val orderOfferSec: String? = null,
    @SerializedName("show_driver_privacy_policy") @Expose val showDriverPrivacyPolicy: String? = null,
    @SerializedName("is_view_queue") @Expose val isViewQueue: Int? = null,
    @SerializedName("worker_photo") @Expose val workerPhoto: String? = null,
    @SerializedName("show_worker_address") @Expose val showWorkerAddress: String? = null,
    @SerializedName("worker_currency") @Expose val workerCurrency: String? = null,
    @SerializedName("on_shift") @Expose val onShift: Int? = null,
    @SerializedName("show_sos_button") @Expose val showSosButton: String? = null,
    @SerializedName("show_chat_with_dispatcher_before_start_shift") @Expose val showChatWithDispatcherBeforeStartShift: String? = null,
    @SerializedName("allow_worker_choose_order_types_to_receive") @Expose val allowWorkerChooseOrderTypesToReceive: String? = null,
    @SerializedName("allow_refill_balance_by_bank_card") @Expose val allowRefillBalanceByBankCard: String? = null,
    @SerializedName("worker_fio") @Expose val workerFio: String? = null,
    @SerializedName("worker_email") @Expose val workerEmail: String? = null,
    @SerializedName("worker_has_card_terminal") @Expose val workerHasCardTerminal: String? = null,
    @SerializedName("hide_price_and_route_points") @Expose val hidePriceAndRoutePoints: String? = null,
    @SerializedName("money_fractional_format") @Expose val moneyFractionalFormat: String? = null,
    @SerializedName("worker_tariffs") @Expose val workerTariffs: WorkerTariffs? = null,
    @SerializedName("worker_experience") @Expose val workerExperience: String? = null,
    @SerializedName("worker_rating_average") @Expose val workerRatingAverage: String? = null,
    @SerializedName("worker_rating_car_options") @Expose val workerRatingCarOptions: String? = null,
    @SerializedName("start_time_by_order") @Expose val startTimeByOrder: String? = null,
    @SerializedName("show_estimation") @Expose val showEstimation: String? = null,
    @SerializedName("require_password_every_time_log_in_application") @Expose val requirePasswordEveryTimeLogInApplication: String? = null,
    @SerializedName("add_intermediate_point_in_order_for_stop") @Expose val addIntermediatePointInOrderForStop: String? = null,
    @SerializedName("deny_fakegps") @Expose val denyFakegps: String? = null,
    @SerializedName("worker_city_name") @Expose val workerCityName: String? = null,
    @SerializedName("show_did_not_pay_button") @Expose val showDidNotPayButton: String? = null,
    @SerializedName("show_chat_with_dispatcher_on_shift") @Expose val showChatWithDispatcherOnShift: String? = null,
    @SerializedName("allow_worker_to_create_order") @Expose val allowWorkerToCreateOrder: String? = null,
    @SerializedName("worker_order_payment_type") @Expose val workerOrderPaymentType: String? = null,
    @SerializedName("do_not_show_the_price_before_executing") @Expose val doNotShowThePriceBeforeExecuting: String? = null,
    @SerializedName("allow_edit_order") @Expose val allowEditOrder: String? = null,
    @SerializedName("allow_work_without_gps") @Expose val allowWorkWithoutGps: String? = null,
    @SerializedName("show_general_chat_on_shift") @Expose val showGeneralChatOnShift: String? = null,
    @SerializedName("control_own_car_mileage") @Expose val controlOwnCarMileage: String? = null,
    @SerializedName("automatically_start_taximeter_after_the_free_timeout") @Expose val automaticallyStartTaximeterAfterTheFreeTimeout: String? = null,
    @SerializedName("communication_type") @Expose val communicationType: String? = null,
    @SerializedName("speak_text_after_turning_taximeter") @Expose val speakAfterTurningTaximeter: String? = null,
    @SerializedName("speak_text_after_the_trip") @Expose val speakAfterTheTrip: String? = null,
)
