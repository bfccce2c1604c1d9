/*
 * Holds the version string for each named request as compile-time constants. Many entries point at
 * VERSION_DEFAULT, so they move together when it changes, while the rest are pinned to their own
 * literal and stay put. Since they are const val, Kotlin copies the value into each place that
 * uses it. Code that reads these constants must therefore be rebuilt to see a change.
 */
package com.dorlato.driver.data.network

object VersionsRequests {

    /**
     * Every constant assigned VERSION_DEFAULT follows this value, for example VERSION_CREATE_TRIP,
     * VERSION_SET_WORKER_STATE and VERSION_GET_BANK_CARDS. Setting it to "4.1.0" changes all of
     * them at once but no literal-pinned entry.
     */
    const val VERSION_DEFAULT =                         "4.0.0"

    const val VERSION_CREATE_TRIP =                     VERSION_DEFAULT
    const val VERSION_GET_TRIP_LIST =                   VERSION_DEFAULT
    const val VERSION_GET_TRIP =                        VERSION_DEFAULT
    const val VERSION_UPDATE_TRIP =                     VERSION_DEFAULT
    const val VERSION_GET_INTERVAL_COST =               VERSION_DEFAULT
    const val VERSION_CREATE_TRIP_CLIENT =              VERSION_DEFAULT
    const val VERSION_GET_ORDER_DETAIL_COST =           VERSION_DEFAULT

    /**
     * From here on, groups mix literal values with VERSION_DEFAULT. A pinned entry such as
     * VERSION_GET_PRE_ORDERS keeps "3.20.0" whatever the default becomes, so moving it forward
     * means editing its own line.
     */
    const val VERSION_GET_PRE_ORDERS =                  "3.20.0"
    const val VERSION_GET_FREE_ORDERS =                 "3.20.0"
    const val VERSION_GET_OWN_ORDERS =                  "3.20.0"
    const val VERSION_GET_ORDER_FOR_ID =                "3.18.0"
    const val VERSION_GET_WORKER_PROFILE =              "3.34.0"
    const val VERSION_GET_WORKER_POSITION =             "3.18.0"
    const val VERSION_SET_WORKER_STATE =                VERSION_DEFAULT
    const val VERSION_GET_WORKER_DOCUMENTS =            VERSION_DEFAULT
    const val VERSION_GET_ADDITIONAL_OPTIONS =          "3.18.0"
    const val VERSION_CREATE_ORDER =                    "3.18.0"
    const val VERSION_SIGNAL_SOS =                      VERSION_DEFAULT
    const val VERSION_SET_ORDER_STATUS =                "3.12.0"
    const val VERSION_SET_REVIEW_FEEDBACK =             VERSION_DEFAULT
    const val VERSION_CALLBACK_TO_CLIENT =              VERSION_DEFAULT

    const val VERSION_GET_WORKER_CITIES =               "3.16.0"
    const val VERSION_GET_CLIENT_TARRIFS =              "3.11.0"
    const val VERSION_SET_WORKER_POSITION =             "3.12.0"

    const val VERSION_GET_ORDER_TRACK =                 VERSION_DEFAULT

    const val VERSION_GET_PARKING_ORDERS_QUEUES =       VERSION_DEFAULT
    const val VERSION_GET_PARKING_LIST =                VERSION_DEFAULT
    const val VERSION_SET_PARKING_QUEUE =               VERSION_DEFAULT

    const val VERSION_UPDATE_ORDER =                    "3.3.0"
    const val VERSION_UPDATE_ORDER_COST =               "3.3.0"
    const val VERSION_WORKER_STATISTIC =                "3.3.0"

    /**
     * Both shift requests share one literal, so bumping one without the other splits the pair.
     */
    const val VERSION_START_WORK_SHIFT =                "3.32.0"
    const val VERSION_END_WORK_SHIFT =                  "3.32.0"

    const val VERSION_WORKER_REPORT =                   "3.16.0"

    const val VERSION_GET_BANK_CARDS =                  VERSION_DEFAULT
    const val VERSION_CREATE_BANK_CARD =                VERSION_DEFAULT
    const val VERSION_CHECK_BANK_CARD =                 "3.16.0"
    const val VERSION_REFILL_ACCOUNT =                  "3.73.1"
    const val VERSION_CHANGE_TRIP_STATUS =              VERSION_DEFAULT
    const val VERSION_WITHDRAW_LIST =                   VERSION_DEFAULT
    const val VERSION_WITHDRAW =                        VERSION_DEFAULT
    const val VERSION_GET_REQUEST_RESULT =              "3.16.0"
    const val VERSION_GET_BALANCE =                     "3.16.0"

}
