/*
 * Holds the string and integer codes the driver app uses for worker states, order states,
 * distribution types, payments, documents and photo-control shots, and turns some of them into
 * string resource IDs or text. Each lookup method is a when-block over exact constant values. Null
 * or unmatched input falls through to a fixed fallback, so none of them throws on an unknown code.
 * The arrays group codes for membership checks. isPhoneCallCanBeShown reads the mutable
 * COMMUNICATION_TYPE_SHOW on every call, so reassigning that array changes its answer.
 * constructName builds a display name from a client's name parts.
 */
package com.dorlato.driver

import android.content.Context
import android.text.TextUtils
import com.dorlato.driver.data.entity.order.Client
import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.photocontrol.PhotoType
import com.dorlato.driver.data.entity.profile.Profile
import timber.log.Timber

object BusinessConstants {

    const val INTENT_HAS_LOCATION = "intent_has_location"

    const val PUSH_ORDER_CREATE = "create_order"
    const val PUSH_ORDER_RESERVE = "reserve_order"
    const val PUSH_ORDER_CANCEL = "cancel_order"
    const val PUSH_ORDER_FREE_COMPLETION = "free_completion"

    /**
     * Статусы воркера
     */
    const val WORKER_STATUS_FREE = "FREE"
    const val WORKER_STATUS_ON_ORDER = "ON_ORDER"
    const val WORKER_STATUS_ON_TRIP = "ON_TRIP"
    const val WORKER_STATUS_ON_BREAK = "ON_BREAK"
    const val WORKER_STATUS_REQUIRED_INSPECTION_CAR = "REQUIRED_INSPECTION_CAR"

    @JvmStatic
    fun getWorkerStatusDescription(status: String?): Int {
        when (status) {
            WORKER_STATUS_FREE -> return R.string.status_free
            WORKER_STATUS_ON_BREAK -> return R.string.status_on_break
            WORKER_STATUS_ON_ORDER -> return R.string.status_on_order
            WORKER_STATUS_ON_TRIP -> return R.string.status_on_trip
            WORKER_STATUS_REQUIRED_INSPECTION_CAR -> return R.string.status_required_inspection
            "OFFER_ORDER" -> return R.string.status_offer_order
            "BLOCKED" -> return R.string.status_blocked
            "SHIFT_IS_CLOSED" -> return R.string.status_shift_closed
        }
        // Fallback for null or unmatched statuses. For example, "PAUSED" returns
        // please_wait_sattelites instead of a status label.
        return R.string.please_wait_sattelites

    }


    /**
     * Статусы заказа у воркера
     */
    const val STATUS_NEW = "new"
    const val STATUS_EMPTY = "empty"
    const val STATUS_ASSIGNED = "car_assigned"// Машина подана
    const val STATUS_AT_PLACE = "car_at_place" // Машина на месте
    const val STATUS_EXECUTING = "executing" // Выполняется заказ
    const val STATUS_COMPLETED = "completed" // Заказ завершен
    const val STATUS_REJECTED = "rejected" // Заказ отклонен
    const val STATUS_PRE = "pre_order" // Ожидание отправления/бронь


    /**
     * Типы распределения заказов
     */
    const val ORDER_TYPE_FREE = 1
    const val ORDER_TYPE_PRE_RESERVE = 2
    const val ORDER_TYPE_FREE_OFFER = 3
    const val ORDER_TYPE_PRE = 4
    const val ORDER_TYPE_ONCOMPLETION_OFFER = 5
    const val ORDER_TYPE_FREE_RESERVE = 6
    const val ORDER_TYPE_PRE_REMIND = 7 //Напоминание о заказе на подачу.
    const val ORDER_TYPE_ASSIGN_SOFT = 8
    const val ORDER_TYPE_ASSIGN_HARD = 9

    /**
     * Статусы заказа
     */
    const val ORDER_STATUS_WAITING_PREORDER_CONFIRMATION = "116"
    const val ORDER_STATUS_ASSIGNED_AT_PRE_ORDER = "111"
    const val ORDER_STATUS_ASSIGNED_AT_PRE_ORDER_HARD = "112"
    const val ORDER_STATUS_ASSIGNED_OFFER = "113"
    const val ORDER_STATUS_ASSIGNED_OFFER_HARD = "114"
    const val ORDER_STATUS_ASSIGNED_CANCEL = "115"

    const val ORDER_STATUS_STOP_ORDER = "110"
    const val ORDER_STATUS_PREORDER = "6"
    const val ORDER_STATUS_RESERVE = "7"
    const val ORDER_STATUS_CAR_ASSIGNED = "36"
    const val ORDER_STATUS_CAR_AT_PLACE = "26"
    const val ORDER_STATUS_CLIENT_IS_LATE = "27"
    const val ORDER_STATUS_CONFIRM = "17"
    const val ORDER_STATUS_CANCEL = "3"
    const val ORDER_STATUS_OUTDATED = "52" // Устарел
    const val ORDER_STATUS_COMPLETED = "37"//заказ завершен
    const val ORDER_STATUS_COMPLETED_FALSE = "38"

    const val ORDER_STATUS_PREORDER_NOT_BOUND_TO_PARKING = "16"
    const val ORDER_STATUS_RESERVE_CANCEL = "10"//Отклонение брони
    const val ORDER_STATUS_RESERVE_CONFIRM = "55"//Подтверждение брони
    const val ORDER_STATUS_RESERVE_CONFIRM_IGNORED = "117"
    const val ORDER_STATUS_RESERVE_CONFIRM_FALSE = "118"
    const val ORDER_STATUS_RESERVE_CONFIRM_TRUE = "119"
    const val ORDER_STATUS_CANCEL_IN_WORK = "120"

    const val ORDER_STATUS_COMPLETED_NOCASH = "106"



    val ORDER_STATUS_PREORDER_GROUP = arrayOf(
            ORDER_STATUS_PREORDER,
            ORDER_STATUS_RESERVE,
            ORDER_STATUS_ASSIGNED_AT_PRE_ORDER,
            ORDER_STATUS_ASSIGNED_AT_PRE_ORDER_HARD,
            ORDER_STATUS_WAITING_PREORDER_CONFIRMATION,
            ORDER_STATUS_RESERVE_CONFIRM_IGNORED,
            ORDER_STATUS_RESERVE_CONFIRM_FALSE,
            ORDER_STATUS_RESERVE_CONFIRM_TRUE)

    /**
     * Strict subset of the pre-order group: 111, 112, 116, 117 and 119. A status of 118 (confirm
     * false) counts as a pre-order but not as an assigned one.
     */
    @JvmField
    val ORDER_STATUS_PREORDER_ASSIGNED_GROUP = arrayOf(
            ORDER_STATUS_ASSIGNED_AT_PRE_ORDER,
            ORDER_STATUS_ASSIGNED_AT_PRE_ORDER_HARD,
            ORDER_STATUS_WAITING_PREORDER_CONFIRMATION,
            ORDER_STATUS_RESERVE_CONFIRM_IGNORED,
            ORDER_STATUS_RESERVE_CONFIRM_TRUE)

    /**
     * Состояния заказа в уведомлениях
     */
    const val STATE_REJECT_WORKER_FROM_ORDER = "reject_worker_from_order"
    const val STATE_ORDER_IS_REJECTED = "order_is_rejected"
    const val STATE_ORDER_IS_UPDATED = "order_is_updated"
    const val STATE_ORDER_NEW = "order_new"
    const val STATE_COMPLETE_ORDER = "complete_order"

    //уведомление об обновлении по заказам
    const val UPDATE_EVENT_FREE_ORDERS = 1
    /**
     * Own orders are 0, free orders 1 and pre-orders 2, so the numeric order differs from the
     * declaration order.
     */
    const val UPDATE_EVENT_OWN_ORDERS = 0
    const val UPDATE_EVENT_PRE_ORDERS = 2

    /**
     * Префиксы номеров карт
     */
    const val PREFIX_VISA = "4"
    /**
     * MASTERCARD and AMEX each hold several two-digit prefixes joined by commas, each followed by
     * a comma. VISA and DISCOVER hold a single prefix with no comma.
     */
    const val PREFIX_MASTERCARD = "51,52,53,54,55,"
    const val PREFIX_AMEX = "34,37,"
    const val PREFIX_DISCOVER = "6011"


    //        Варианты приоритета расчета тарифа
    const val CALCULATION_POINT_LARGEST = "largest"
    const val CALCULATION_POINT_START = "start"
    const val CALCULATION_POINT_SMALLEST = "smallest"
    const val CALCULATION_POINT_FINISH = "finish"
    /**
     * Типы событий для GPS
     */
    const val PROVIDER_GPS = "provider_gps"
    const val COORDS_GPS_LAT = "coords_gps_lat"
    const val COORDS_GPS_LON = "coords_gps_lon"
    const val ACCURACY_GPS = "accuracy_gps"
    const val BEARING_GPS = "bearing_gps"
    const val SPEED_GPS = "speed_gps"
    const val HDOP_GPS = "hdop_gps"
    const val POLYGON_GPS = "polygon_gps"

    /**
     * Расшифровка видов зон по полигонам
     */
    const val POLYGON_CITY = "city"
    const val POLYGON_AIRPORT = "airport"
    const val POLYGON_TRACK = "outCity"
    const val POLYGON_STATION = "station"
    const val POLYGON_UNKNOWN = "unknown"
    const val POLYGON_BASE = "basePolygon"

    /**Типы оплаты*/
    const val PAY_TYPE_CASH = "CASH"
    const val PAY_TYPE_CARD = "CARD"
    const val PAY_TYPE_TERMINAL = "CARD_TERMINAL"
    const val PAY_TYPE_BONUS = "BONUS"
    const val PAY_TYPE_NOCASH = "NOCASH"
    const val PAY_TYPE_PERSONAL_ACCOUNT = "PERSONAL_ACCOUNT"
    const val PAY_TYPE_CORP_BALANCE = "CORP_BALANCE"
    const val PAY_TYPE_CORP_CASH = "CORP_CASH"

    /**Типы бонусной системы*/
    const val BONUS_SYSTEM_MONEY = "MONEY"
    const val BONUS_SYSTEM_PERCENT = "PERCENT"

    @JvmStatic
    fun getPhotoDescription(context: Context, photo: PhotoType): String {
        when (photo.typeName) {
            PHOTOCONTROL_TYPE_FRONT -> return context.getString(R.string.photocontrol_car_front)
            PHOTOCONTROL_TYPE_BACK -> return context.getString(R.string.photocontrol_car_back)
            PHOTOCONTROL_TYPE_LEFT -> return context.getString(R.string.photocontrol_car_left_side)
            PHOTOCONTROL_TYPE_RIGHT -> return context.getString(R.string.photocontrol_car_right_side)
            PHOTOCONTROL_TYPE_TRUCK -> return context.getString(R.string.photocontrol_car_truck)
            PHOTOCONTROL_TYPE_FRONT_INTERIOR -> return context.getString(R.string.photocontrol_car_front_interior)
            PHOTOCONTROL_TYPE_BACK_INTERIOR -> return context.getString(R.string.photocontrol_car_back_interior)
            PHOTOCONTROL_TYPE_DOCUMENTS -> return context.getString(R.string.photocontrol_car_documents)
        }
        // Any type name not among the eight photo kinds, including null, returns an empty string
        // instead of throwing.
        return ""
    }

    //Документы на профиль воркера
    const val WORKER_DOCUMENT_PHOTO_PASSPORT = "PASSPORT"
    const val WORKER_DOCUMENT_DRIVER_LICENSE = "DRIVER_LICENSE"
    const val WORKER_DOCUMENT_PHOTO_WORK_LICENSE = "WORK_LICENSE"
    const val WORKER_DOCUMENT_PHOTO_INN = "INN"
    const val WORKER_DOCUMENT_PHOTO_SNILS = "SNILS"
    const val WORKER_DOCUMENT_PHOTO_OGRNIP = "OGRNIP"
    const val WORKER_DOCUMENT_PHOTO_OSAGO = "OSAGO"
    const val WORKER_DOCUMENT_PHOTO_PTS = "PTS"
    const val WORKER_DOCUMENT_PHOTO_MEDICAL_CERTIFICATE = "MEDICAL_CERTIFICATE"
    const val WORKER_DOCUMENT_PHOTO_DRIVER = "PHOTO_DRIVER"
    const val WORKER_DOCUMENT_PHOTO_CAR = "PHOTO_CAR"

    @JvmStatic
    fun getWorkerDocumentDescription(name: String?): Int {
        when (name) {
            WORKER_DOCUMENT_PHOTO_PASSPORT -> return R.string.document_passport
            WORKER_DOCUMENT_DRIVER_LICENSE -> return R.string.document_driver_license
            WORKER_DOCUMENT_PHOTO_WORK_LICENSE -> return R.string.document_work_license
            WORKER_DOCUMENT_PHOTO_INN -> return R.string.document_work_inn
            WORKER_DOCUMENT_PHOTO_SNILS -> return R.string.document_work_snils
            WORKER_DOCUMENT_PHOTO_OGRNIP -> return R.string.document_work_ogrnip
            WORKER_DOCUMENT_PHOTO_OSAGO -> return R.string.document_osago
            WORKER_DOCUMENT_PHOTO_PTS -> return R.string.document_work_pts
            WORKER_DOCUMENT_PHOTO_MEDICAL_CERTIFICATE -> return R.string.document_work_medical_certificate
            WORKER_DOCUMENT_PHOTO_DRIVER -> return R.string.document_photo_driver
            WORKER_DOCUMENT_PHOTO_CAR -> return R.string.document_photo_car
        }
        return R.string.profile_documents
    }

    fun getPaymentDescription(info: String?): Int {
        when (info) {
            PAY_TYPE_CASH -> return R.string.pay_type_cash
            PAY_TYPE_BONUS -> return R.string.income_transactions_bonus_payment
            PAY_TYPE_NOCASH -> return R.string.pay_type_nocash
            PAY_TYPE_PERSONAL_ACCOUNT -> return R.string.pay_type_personal_account
            PAY_TYPE_CORP_BALANCE -> return R.string.pay_type_corp_balance
            PAY_TYPE_CORP_CASH -> return R.string.pay_type_cash
            "CARD" -> return R.string.pay_type_nocash
            "TERMINAL_PAYNET" -> return R.string.pay_type_nocash
            "TERMINAL_MILLION" -> return R.string.pay_type_nocash
            "TERMINAL_ELECSNET" -> return R.string.pay_type_nocash
            "TERMINAL_QIWI" -> return R.string.pay_type_nocash
            "PAYGATE_MONETA" -> return R.string.pay_type_nocash
            else -> return R.string.pay_type_cash
        }

    }


    @JvmStatic
    fun isPhoneCallCanBeShown(order: Order, profile: Profile): Boolean {
        return order.phone != null
                && COMMUNICATION_TYPE_SHOW.toList().contains(profile.communicationType)
                || profile.communicationType == COMMUNICATION_TYPE_ATS_HIDE
    }


    /**
     * Типы заказов
     */
    const val ORDER_TYPE_TAXI = "TAXI"
    const val ORDER_TYPE_SHOP = "SHOP"

    /**
     * Перечень всех возможных показов звонков
     */
    const val COMMUNICATION_TYPE_DIRECTLY_SHOW = "DIRECTLY_SHOW"
    /**
     * These four values are what profile.communicationType is compared against in
     * isPhoneCallCanBeShown. Only DIRECTLY_SHOW and ATS_SHOW are in the show array, and ATS_HIDE
     * is also in the calls-allowed array.
     */
    const val COMMUNICATION_TYPE_ATS_SHOW = "ATS_SHOW"
    const val COMMUNICATION_TYPE_ATS_HIDE = "ATS_HIDE"
    const val COMMUNICATION_TYPE_FORBIDDEN = "FORBIDDEN"

    /**
     * Перечень всех возможных показов звонков, которые позволяют показывать телефон в диалоге
     */
    @JvmField
    var COMMUNICATION_TYPE_SHOW = arrayOf(COMMUNICATION_TYPE_DIRECTLY_SHOW, COMMUNICATION_TYPE_ATS_SHOW)

    /**
     * Перечень всех возможных показов звонков, которые позволяют совершать звонок
     */
    @JvmField
    var COMMUNICATION_TYPE_CALLS_ALLOWED = arrayOf(COMMUNICATION_TYPE_DIRECTLY_SHOW, COMMUNICATION_TYPE_ATS_SHOW, COMMUNICATION_TYPE_ATS_HIDE)

    /**
     * Типы оплаты для фильтра
     */
    @JvmField
    var PAYMENT_TYPE = arrayOf("ALL", "CASH", "NO_CASH")

    fun getPaymentStatusDescription(status: String?): Int {
        when (status) {
            "NOT_PAID" -> return R.string.menu_order_progress_not_paid
            "PAID" -> return R.string.menu_order_progress_paid
        }
        return R.string.pay_type_unknown
    }

    /**
     * Статусы обработки заявки на вывод деняк.
     */
    @JvmStatic
    fun getWithdrawStatusDescription(status: String?): Int {
        // Maps the three withdrawal request states to rejected, executing and completed labels.
        when (status) {
            "ERROR" -> return R.string.income_withdraw_rejected
            "IN_PROGRESS" -> return R.string.income_withdraw_executing
            "COMPLETED" -> return R.string.income_withdraw_completed
        }
        // Shares its fallback resource, pay_type_unknown, with getPaymentStatusDescription, so an
        // unknown withdrawal state and an unknown payment state show the same text.
        return R.string.pay_type_unknown
    }


    /**
     * Константы, описывающие состояние таксиметра
     */
    const val TAXIMETER_STATUS_START = "start"
    /**
     * These taximeter status strings are separate from the integer TAXIMETER_STATE_* values below.
     * A string status cannot be compared directly with an int state.
     */
    const val TAXIMETER_STATUS_CONTINUE = "continue"

    const val CHAT_CITY = "main_city_chat"
    const val CHAT_PRIVATE = "worker"

    /**
     * Статусы для своих заказов воркера в списке
     */
    const val OWN_ORDER_ASSIGNED = "assigned"
    const val OWN_ORDER_ACTIVE = "active"
    const val OWN_ORDER_PRE = "pre"


    /**
     * Константы для работы с таксометром, изменение статуса самого таксиметра.
     */
    const val TAXIMETER_STATE_STOPPED = 0
    /**
     * Stopped is 0, running 1 and paused 2.
     */
    const val TAXIMETER_STATE_RUNNING = 1
    const val TAXIMETER_STATE_PAUSED = 2

    /**
     * Этапы выполнения заказа
     */
    const val ORDER_TO_PLACE = 0
    /**
     * Order stages run 0 to 2 in the order to-place, at-place, assigned.
     */
    const val ORDER_CAR_AT_PLACE = 1
    const val ORDER_ASSIGNED = 2
    /**
     * Cancel uses -1, outside the 0..2 range of the stages above, so it cannot collide with them.
     */
    const val ORDER_CANCEL = -1


    /**
     * Состояния работы (для появления диалога, завершения/отмены/личные)
     */
    const val WORK_SHIFT_ACTIVE_ST1 = 0
    const val WORK_SHIFT_ACTIVE_ST2 = 1
    const val WORK_SHIFT_ACTIVE_ST3 = 2
    const val WORK_SHIFT_FINISH_ORDER = 3
    const val WORK_SHIFT_FREE = 4
    const val WORK_SHIFT_CLOSED_ORDER = 5
    const val WORK_SHIFT_ASSIGNED_ORDERS = 6
    const val WORK_SHIFT_HAS_ACTIVE_TRIP = 7
    /**
     * NONE is 10 and not the next number, which leaves 8 and 9 unused between it and the
     * active-trip state (7).
     */
    const val WORK_SHIFT_NONE = 10

    /**
     * Метки заказа
     */
    const val ORDER_LABEL_RESERVE = "reserve"
    const val ORDER_LABEL_NEW = "new"

    /**
     * Типы диалогов для завершения заказа
     */
    const val WORK_DIALOG_EMPTY = 0
    const val WORK_DIALOG_COMPLETE = 1
    const val WORK_DIALOG_REJECTED = 2

    /**
     * Список всех типов Роли в Поездки
     */

    const val TRIP_ROLE_TYPE_WORKER = "WORKER"
    const val TRIP_ROLE_TYPE_CLIENT = "CLIENT"
    const val TRIP_ROLE_TYPE_DISPATCHER = "DISPATCHER"

    /**
     * Типы фото для фотоконтроля
     */
    const val PHOTOCONTROL_TYPE_FRONT = "front"
    const val PHOTOCONTROL_TYPE_BACK = "back"
    const val PHOTOCONTROL_TYPE_LEFT = "left_side"
    const val PHOTOCONTROL_TYPE_RIGHT = "right_side"
    const val PHOTOCONTROL_TYPE_TRUCK = "truck"
    const val PHOTOCONTROL_TYPE_FRONT_INTERIOR = "front_interior"
    const val PHOTOCONTROL_TYPE_BACK_INTERIOR = "back_interior"
    const val PHOTOCONTROL_TYPE_DOCUMENTS = "documents"

    @JvmStatic
    fun constructName(client: Client?): String {
        val sb = StringBuilder()
        if (client != null)
            try {
                // Writes the client's full toString() to the debug log on every call.
                Timber.d("Client: %s", client.toString())
                if (!TextUtils.isEmpty(client.lastName)) {
                    sb.append(" ")
                    sb.append(client.lastName)
                }
                if (!TextUtils.isEmpty(client.name)) {
                    sb.append(" ")
                    sb.append(client.name)
                }
                if (!TextUtils.isEmpty(client.secondName)) {
                    sb.append(" ")
                    sb.append(client.secondName)
                }
            } catch (e: Exception) {
                // On an exception the stack trace is printed and the method still returns whatever
                // parts were appended before the failure.
                e.printStackTrace()
            }

        return sb.toString()
    }
}
