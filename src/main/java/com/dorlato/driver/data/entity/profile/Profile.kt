/*
 * Holds a driver's profile settings and personal details as one ActiveAndroid row in the Profiles
 * table, linked to a CurrentDriver row through a foreign key. Each field marked with Column maps
 * to the named database column. Most settings are numeric or string flags whose defaults apply
 * until a value is assigned or loaded. The car list and the arrival-time list have no Column, so
 * they live only in memory and are not saved or loaded with the row.
 */
package com.dorlato.driver.data.entity.profile

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import kotlin.ReplaceWith

/**
 * Extending Model gives each instance a row id and ActiveAndroid's save, delete and query
 * operations on this table.
 */
@Table(name = "Profiles")
class Profile : Model() {
    /**
     * Nullable, so an absent setting stays distinct from any stored number; allowCancelOrder names
     * this field as its replacement.
     */
    @Column(name = "reject_going_client")
    var rejectGoingToClient: Int? = null

    @Column(name = "show_trips")
    var showTrip = 0

    /**
     * Defaults to the string "FORBIDDEN" rather than null, so a fresh profile reads as that value
     * until a setting is applied; callThroughAts names this field as its replacement.
     */
    @Column(name = "communication_type")
    var communicationType = "FORBIDDEN"

    /**
     * Deprecated fields keep their Column annotations, so they are still stored and loaded. The
     * annotation only warns callers and, where ReplaceWith is given, lets the IDE suggest the
     * replacement property.
     */
    @Column(name = "call_directly_or_ats")
    @Deprecated("Replace with communicationType")
    var callThroughAts: Int = 0

    @Column(name = "allow_cancel_order")
    @Deprecated("Is deprecated", ReplaceWith("rejectGoingToClient"))
    var allowCancelOrder: Int = 0

    @Column(name = "allow_cancel_order_after_time")
    @Deprecated("Is deprecated", ReplaceWith("rejectOnPayWaiting"))
    var allowCancelOrderAfterTime: Int = 0

    @Column(name = "speak_text_after_turning_taximeter")
    var speakAfterTurningTaximeter: String? = null

    @Column(name = "speak_text_after_the_trip")
    var speakAfterTheTrip: String? = null

    @Column(name = "reject_before_paid_waiting")
    var rejectOnFreeWaiting: Int? = null

    @Column(name = "reject_after_paid_waiting")
    var rejectOnPayWaiting: Int? = null

    @Column(name = "order_offer_sec")
    var orderOfferSec: String? = null

    @Column(name = "order_payment_type")
    var orderPaymentType: String? = null

    @Column(name = "show_did_not_pay_button")
    var showDidNotPayButton: String? = null

    /**
     * Разрешить добавлять новые точки маршрута
     */
    @Column(name = "add_stop_point_in_order")
    var addStopPointInOrder: String? = null

    @Column(name = "show_chat_with_dispatcher_before_start_shift")
    var showChatWithDispatcherBeforeStartShift: Int = 0

    /**
     * Stored as the id of the CurrentDriver row. The column is declared with ON DELETE CASCADE, so
     * where the database enforces foreign keys, deleting that driver row also deletes its
     * profiles.
     */
    @Column(name = "currentDriverID", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    /**
     * Разрешить редактировать заказ
     */
    @Column(name = "allow_edit_order")
    var allowEditOrder: Int = 0

    /**
     * Выполнять контроль перемещения машины
     */
    @Column(name = "control_own_car_mileage")
    var controlOwnCarMileage: Int = 0

    @Column(name = "show_worker_address")
    var showWorkerAddress: Int = 0

    /**
     * Разрешить водителю создавать заказ
     */
    @Column(name = "allow_worker_to_create_order")
    var allowWorkerToCreateOrder: Int = 0

    /**
     * Unlike the other Int flags, this one defaults to 1, so a new profile has it set until told
     * otherwise.
     */
    @Column(name = "show_sos_button")
    var showSosButton: Int = 1

    @Column(name = "is_view_queue")
    var isViewQueue: String? = null

    /**
     * Скрыть стоимость поездки и точки маршрута
     */
    @Column(name = "hide_price_and_route_points")
    lateinit var hidePriceBeforeArrived: String

    /**
     * This field and hidePriceBeforeArrived are lateinit with no default. Reading either before it
     * is assigned or loaded throws UninitializedPropertyAccessException.
     */
    @Column(name = "not_show_the_price_before_executing")
    lateinit var notShowPriceBeforeExecuting: String

    @Column(name = "show_general_chat_on_shift")
    var showGeneralChatOnShift: Int = 0

    @Column(name = "show_chat_with_dispatcher_on_shift")
    var showChatWithDispatcherOnShift: Int = 0

    /**
     * Автоматически включить таксометр после бесплатного ожидания
     */
    @Column(name = "automatically_start_taximeter_after_the_free_timeout")
    var autoStartTaximeterOnPaidWaiting = "0"

    @Column(name = "allow_choose_payment_types")
    var allowChoosePaymentTypes = "0"

    @Column(name = "deny_setting_arrival_status_early")
    var denySettingArrivalStatusEarly = 0

    @Column(name = "allow_work_without_gps")
    var allowWorkWithoutGps = 0

    @Column(name = "show_urgent_order_time")
    var showUrgentOrderTime = 0

    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    @Column(name = "min_distance_to_set_arrival_status")
    var minDistSetArrivalStatus = ""

    @Column(name = "allow_reserve_urgent_orders")
    var allowReserveUrgentOrders: String? = null

    @Column(name = "deny_fakegps")
    var denyFakegps = 0

    @Column(name = "allow_edit_cost_order")
    var allowEditCostOrder: String? = null

    @Column(name = "start_time_by_order")
    var startTimeByOrder = 0

    @Column(name = "worker_city_id")
    var workerCityId: Int? = null

    @Column(name = "print_check")
    var printCheck: String = ""

    @Column(name = "show_estimation")
    var showEstimation = 0

    @Column(name = "allow_refill_balance_by_bank_card")
    var allowRefillBalanceByBankCard = 0

    @Column(name = "require_password_every_time_log_in_application")
    var requirePasswordEveryTimeLogInApplication = 0

    @Column(name = "show_driver_privacy_policy")
    var showPrivacyPolicy: String? = null

    @Column(name = "worker_fio")
    var workerFio: String = ""

    @Column(name = "worker_experience")
    var workerExperience: String = ""

    @Column(name = "worker_city_name")
    var workerCityName: String = ""

    /**
     * Has no Column, so ActiveAndroid neither saves nor loads this list. On a profile read from
     * the database it stays empty until code assigns it.
     */
    var workerCars: List<Car> = emptyList()

    @Column(name = "worker_phone")
    var workerPhone: String = ""

    @Column(name = "worker_photo")
    var workerPhoto: String = ""

    @Column(name = "worker_email")
    var workerEmail: String = ""

    @Column(name = "worker_currency")
    var workerCurrency: String = ""

    /**
     * Рейтинг работника
     */
    @Column(name = "worker_rating_average")
    var workerRatingAverage = 0

    @Column(name = "worker_rating_car_options")
    var workerRatingCarOptions = 0

    /**
     * The arrival times are persisted only as this string column, while workerArrivalTime below is
     * in memory only. Nothing in this class converts between the two.
     */
    @Column(name = "worker_arrival_time")
    var workerArrivalTimeJson: String = ""

    var workerArrivalTime: List<Int> = emptyList()

    @Column(name = "promo_code")
    var promoCode: String = ""

    /**
     * Prints the personal fields, orderOfferSec and the linked driver, and leaves out the settings
     * flags. currentDriver is rendered through its own toString, and workerCars through the list's
     * toString of each Car.
     */
    override fun toString(): String {
        return "Profile{" +
                ", workerFio='" + workerFio + '\'' +
                ", workerExperience='" + workerExperience + '\'' +
                ", workerCityName='" + workerCityName + '\'' +
                ", workerCars=" + workerCars +
                ", workerPhone='" + workerPhone + '\'' +
                ", workerCurrency='" + workerCurrency + '\'' +
                ", promoCode='" + promoCode + '\'' +
                ", orderOfferSec='" + orderOfferSec + '\'' +
                ", currentDriver=" + currentDriver +
                '}'
    }
}
