/*
 * Diagnostics screen contract: the view only toggles a progress dialog, and the presenter looks up
 * sounds by command string.
 */
package com.dorlato.driver.screen.diagnostics

import android.content.Context
import com.dorlato.driver.data.entity.profile.Sound

interface DiagnosticsContract {

    interface IView {
        fun showProgressDialog(enabled: Boolean)
    }

    interface IPresenter {
        fun getNotificationSound(command: String)
        fun getChannelSound(command: String): Sound?
        fun init(context: Context)
    }
}
