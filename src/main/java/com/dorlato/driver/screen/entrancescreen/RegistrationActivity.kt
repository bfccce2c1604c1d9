/*
 * Hosts registration: it takes one location fix the same way as the entrance screen, sets up a
 * hidden toolbar, may offer a battery-optimization dialog, and puts RegistrationShortFragment into
 * reg_container. The tracker's callback stores the first location with App.setWorkerLocation and
 * stops tracking. Tracking starts at once when permission is held, or after a grant arrives in
 * onRequestPermissionsResult. startNextActivity leaves this screen for another activity, and
 * setToolbarTitle labels the bar.
 */
package com.dorlato.driver.screen.entrancescreen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorlato.driver.App
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.screen.base.BaseActivity
import com.dorlato.driver.screen.entrancescreen.registration_short.RegistrationShortFragment
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.location.GpsTracker

class RegistrationActivity : BaseActivity() {
    companion object {
        /**
         * This is held in the companion, so the back-press value survives recreation and is shared
         * by all instances; pressBackToExit returns the value to store.
         */
        private var backPressed: Long = 0
    }

    private var tracker: GpsTracker? = null
    private lateinit var appPreferences: AppPreferences

    override fun layoutResId(): Int {
        return R.layout.activity_registration
    }

    override fun initializeDaggerComponent() {

    }

    override fun initViews() {
        appPreferences = AppPreferences(this)
        tracker = GpsTracker(object : GpsTracker.GpsTrackerInterface {
            override fun onLocationChanged(location: Location) {
                App.setWorkerLocation(location)
                tracker?.stopTracking()
            }
        }, this)

        if (Tools.isLocationPermissionsGranted(this))
            tracker?.startTracking(AppConstants.ACCURACY_GPSTRACKER_MEDIUM)
        else
            Tools.requestPermissionProcedure(this, Manifest.permission.ACCESS_FINE_LOCATION, AppConstants.REQUEST_LITE_LOCATION_PERMISSION)

        initToolbar()

        // The dialog is only tried on API 23 and up, and only when Tools.isMIUIorEMUI reports true
        // for this device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (Tools.isMIUIorEMUI(this)) {
                    Tools.showBatteryOptimizationDialog(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().log("showBatteryOptimizationDialog error: ${e.message}")
            }
        }

        supportFragmentManager.beginTransaction().add(R.id.reg_container, RegistrationShortFragment()).commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        for (permission in grantResults)
            // Any granted entry for this request starts tracking; after onStop the tracker is null
            // and this does nothing.
            when {
                (requestCode == AppConstants.REQUEST_LITE_LOCATION_PERMISSION && permission == PackageManager.PERMISSION_GRANTED) -> tracker?.startTracking(AppConstants.ACCURACY_GPSTRACKER_MEDIUM)
            }
    }

    fun startNextActivity(type: Class<out BaseActivity>) {
        // NEW_TASK with CLEAR_TOP, followed by finish(), removes this screen, so back does not
        // return to registration.
        startActivity(Intent(this, type).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    override fun onStop() {
        super.onStop()
        tracker?.stopTracking()
        tracker = null
    }

    override fun onBackPressed() {
        backPressed = UiUtils.pressBackToExit(this, backPressed)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        // A single space replaces the activity label, so the bar shows no title if it is shown
        // later.
        supportActionBar?.title = " "
        supportActionBar?.hide()
    }

    fun setToolbarTitle(enableButton: Boolean, text: String) {
        // Two leading spaces pad the text, and enableButton turns both the up arrow and the home
        // display on or off; the bar's visibility is left as it is.
        supportActionBar?.title = "  $text"
        supportActionBar?.setDisplayHomeAsUpEnabled(enableButton)
        supportActionBar?.setDisplayShowHomeEnabled(enableButton)
    }
}
