/*
 * MVP contract for the entrance list screen. The presenter loads services, handles SMS sign-in and
 * driver setup, and drives the view through the IView callbacks.
 */
package com.dorlato.driver.screen.entrancescreen.entrancelist

import android.content.Context

import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.screen.base.mvp.BaseView

interface EntranceListContract {

    interface IView : BaseView<EntranceListPresenter> {
        fun showProgressDialog(enabled: Boolean)
        fun showSMSDialog(phone: String)
        fun showListServices(serviceInfoList: List<ServiceInfo>)
        /**
         * Receives the password as a String to display in a dialog.
         */
        fun showPasswordDialog(password: String)
        fun startEntranceRegistrationActivity()
        fun startWorkActivity()
        fun showNetworkStateDialog()
        fun showError(message: Int)
    }

    interface IPresenter {
        fun loadListServices()
        fun sendSms(phone: String?, context: Context?)
        /**
         * The phone and password may be null, but a non-null Context is required.
         */
        fun authBySms(phone: String?, password: String?, context: Context)
        /**
         * Takes a possibly null CurrentDriver together with a non-null Context.
         */
        fun initDriver(currentDriver: CurrentDriver?, context: Context)
        fun startWork()
    }
}
