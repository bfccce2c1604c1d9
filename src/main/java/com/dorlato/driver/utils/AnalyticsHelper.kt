/*
 * Holds Firebase Analytics key names, two user property keys and event names for login,
 * registration, work shift, order offer and photo control milestones, and sends events through
 * Firebase. Callers pass one of these event names to pushEvent with optional parameters.
 */
package com.dorlato.driver.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHelper {
    const val GOOGLE_PROPERTY_LOGIN = "prop_login"
    const val GOOGLE_PROPERTY_TENANT = "prop_tenant"

    const val GOOGLE_ANALT_LOGIN_SUCCESS = "entering_login_success"
    const val GOOGLE_ANALT_REGISTRATION_SUCCESS = "entering_registration_success"

    const val GOOGLE_ANALT_OPEN_WORKSHIFT = "workshift_open"
    const val GOOGLE_ANALT_END_WORKSHIFT = "workshift_end"

    const val GOOGLE_ANALT_OFFER_ORDER_RESERVE = "offer_order_reserved"
    const val GOOGLE_ANALT_OFFER_ORDER_ACCEPTED = "offer_order_accepted"
    const val GOOGLE_ANALT_OFFER_ORDER_CANCELLED = "offer_order_cancelled"
    const val GOOGLE_ANALT_OFFER_ORDER_START_BORDER = "offer_order_start_border"

    const val GOOGLE_ANALT_PHOTOCONTROL_START = "photocontrol_start"
    const val GOOGLE_ANALT_PHOTOCONTROL_SEND_ON_REVIEW = "photocontrol_send_on_review"

    /**
     * Fetches the Firebase Analytics instance for the context on every call, then logs the event;
     * a null bundle logs the event with no parameters.
     */
    fun pushEvent(context: Context, event: String, params: Bundle?) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent(event, params)
    }
}
