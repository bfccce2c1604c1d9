/*
 * Maps failures from network calls to Android string resource ids for user-facing messages.
 * getErrorDescription(Throwable) sorts by exception type. I/O failures are first logged to
 * Crashlytics, then mapped to a connectivity or timeout message. A ResponseError is resolved
 * through its info string by the code-keyed switch of the String overload, and any other throwable
 * gets a generic status message. getJavaErrorDescription only separates timeouts from everything
 * else and does no logging.
 */
package com.dorlato.driver.utils;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorlato.driver.R;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class ErrorUtils {
    /**
     * Any throwable that is not a socket timeout, even a non-network one, gets the general network
     * error text.
     */
    public static int getJavaErrorDescription(Throwable t) {
        return t instanceof SocketTimeoutException ? R.string.error_java_network_timeout : R.string.error_java_network_error;
    }

    public static int getErrorDescription(Throwable t) {
        if (t instanceof IOException) {
            // Both the log line and the exception record go to Crashlytics before mapping, so
            // every I/O failure is reported even though the user only sees a message.
            FirebaseCrashlytics.getInstance().log("Error '" + t.getMessage() + "' is caught");
            FirebaseCrashlytics.getInstance().recordException(t);

            // No-connectivity failures and other I/O failures share one message; only a socket
            // timeout gets its own text.
            if (t instanceof NoConnectivityException)
                return R.string.error_network;
            else if (t instanceof SocketTimeoutException)
                return R.string.error_java_network_timeout;
            else
                return R.string.error_network;

        } else if (t instanceof ResponseError) {
            // The server's error code selects the message; if getInfo returns null, the String
            // switch throws NullPointerException.
            return getErrorDescription(((ResponseError) t).getInfo());

        } else {
            return R.string.status_error;
        }
    }


    public static String getErrorText(Context context, Throwable t) {
        return null;
    }

    /**
     * Matches the server error code exactly and case-sensitively. Unknown codes fall through to
     * error_empty. Some codes share a message: both driver-blocked codes map to one text, and both
     * missing-phone codes map to another.
     */
    public static int getErrorDescription(String errorCode) {
        switch (errorCode){
            case "CITY_BLOCKED":
                return R.string.error_city_is_blocked;
            case "CLIENT_ALREADY_ADDED_TO_TRIP" :
                return R.string.error_client_already_added_to_trip;
            case "ORDER_IS_BUSY" :
                return R.string.error_order_is_busy;
            case "EMPTY_DATA_IN_DATABASE":
                    return R.string.error_order_is_outdated;
            case "CONTACT_IMPOSSIBLE" :
                return R.string.error_ats_impossible;
            case "DRIVER_BLOCKED" :
            case "DRIVER_PRE_ORDER_BLOCKED" :
                return R.string.error_driver_blocked;
            case "WORKER_BLOCKED" :
                return R.string.error_worker_blocked;
            case "WORKER_HAS_NEAREST_PRE_ORDER" :
                return R.string.error_worker_has_nearest_order;
            case "WRONG_TIME_TO_GET_PRE_ORDER" :
                // This code maps to an order-offer text rather than to an error_ string.
                return R.string.orderoffer_time_to_client;
            case "WORKER_NOT_EXIST" :
                return R.string.error_worker_not_exist;
            case "ACCESS_DENIED" :
                return R.string.error_access_denied;
            case "WORKER_ALREADY_HAS_ACTIVE_ORDER" :
                return R.string.error_worker_has_active_order;
            case "WORKER_LOW_RATING" :
                return R.string.error_driver_low_rating;
            case "WORKER_LIMIT" :
                return R.string.error_driver_limite;
            case "WORKER_HAS_NO_CARD" :
                return R.string.error_has_no_card;
            case "CAR_IS_BUSY" :
                return R.string.error_busy_car;
            case "CAR_IS_BLOCKED" :
                return R.string.error_car_blocked;
            case "PHOTOCONTROL_IS_NOT_NEEDED" :
                return R.string.photocontrol_error_non_needed;
            case "WORKER_IS_HAS_REQUIRED_INSPECTION_CAR" :
                return R.string.photocontrol_required_text;
            case "INCORRECT_FORMAT_PHOTO" :
                return R.string.photocontrol_error_incorrect_format_photo;
            case "INCORRECT_TYPE_ID" :
                return R.string.photocontrol_error_incorrect_type_id;
            case "LIMIT_FILE_SIZE" :
                return R.string.photocontrol_error_limit_file_size;
            case "LIMIT_FINES_EXCEEDED" :
                return R.string.error_fines_limit;
            case "NO_CLIENT_PHONE" :
            case "NO_WORKER_PHONE" :
                return R.string.error_ats_no_number;
            case "SMS_CODE_INVALID" :
                return R.string.error_sms_code_invalid;
            case "ORDER_ASSIGN_LIMIT" :
                return R.string.error_driver_orders_limit;
            case "ORDER_IS_RESERVED":
                return R.string.error_order_is_reserved;
            case "MISSING_INPUT_PARAMETER" :
                return R.string.photocontrol_error_missing_parameter;
            case "BAD_BALANCE" :
                return R.string.error_bad_balance;
            case "BAD_TARIFF" :
                return R.string.error_bad_tariff;
            case "NO_MATCHING_TARIFFS" :
                return R.string.error_no_matching_tariffs;
            case "NOT_SEND" :
                return R.string.error_ats_not_send;
            case "OLD_APP_VERSION" :
                return R.string.error_update_app;
            case "TOO_OFTEN":
                return R.string.error_too_often;
            case "WRONG_CAR":
                return R.string.error_wrong_car;
            // The key contains a space and a field name, so only that exact text matches.
            case "EMPTY_VALUE device_token":
                return R.string.error_try_again;
            case "INVALID_CAR_MILEAGE":
                return R.string.error_invl_car_mileage;
            case "WITHDRAW_SUM_TOO_BIG":
                return R.string.error_withdraw_too_big;
            case "INTERNAL_ERROR":
                return R.string.error_intrl;
            default:
                return R.string.error_empty;
        }
    }
}
