/*
 * Hosts the entrance screen: it takes one location fix for the app and puts EntranceListFragment
 * into the container. initViews builds a GpsTracker whose callback stores the first location with
 * App.setWorkerLocation and stops tracking. If location permission is held, tracking starts at
 * once; otherwise fine location is requested, and a grant in onRequestPermissionsResult starts it.
 * onStop stops and drops the tracker, so no fix is taken after that.
 */
package com.dorlato.driver.screen.entrancescreen

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import com.dorlato.driver.App
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.screen.base.BaseActivity
import com.dorlato.driver.screen.entrancescreen.entrancelist.EntranceListFragment
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.location.GpsTracker

class EntranceActivity : BaseActivity() {
    companion object {
        /**
         * This lives in the companion, so the last back-press value is shared by all instances and
         * kept when the activity is recreated; UiUtils.pressBackToExit takes the old value and
         * returns the one to keep.
         */
        private var backPressed: Long = 0
    }

    private var tracker: GpsTracker? = null
    private lateinit var appPreferences: AppPreferences

    override fun layoutResId(): Int {
        return R.layout.activity_entrance
    }

    override fun initializeDaggerComponent() {}

    override fun initViews() {
        appPreferences = AppPreferences(this)
        tracker = GpsTracker(object : GpsTracker.GpsTrackerInterface {
            // Only the first fix is used: tracking stops right after it is stored.
            override fun onLocationChanged(location: Location) {
                App.setWorkerLocation(location)
                tracker?.stopTracking()
            }
        }, this)

        if (Tools.isLocationPermissionsGranted(this))
            tracker?.startTracking(AppConstants.ACCURACY_GPSTRACKER_MEDIUM)
        else
            Tools.requestPermissionProcedure(this, Manifest.permission.ACCESS_FINE_LOCATION, AppConstants.REQUEST_LITE_LOCATION_PERMISSION)


        supportFragmentManager.beginTransaction().add(R.id.entrance_container, EntranceListFragment()).commit()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any granted entry for this request starts tracking; after onStop the tracker is null and
        // this does nothing.
        for (permission in grantResults)
            when {
                (requestCode == AppConstants.REQUEST_LITE_LOCATION_PERMISSION && permission == PackageManager.PERMISSION_GRANTED) -> tracker?.startTracking(AppConstants.ACCURACY_GPSTRACKER_MEDIUM)
            }
    }

    override fun onStop() {
        super.onStop()
        tracker?.stopTracking()
        tracker = null
    }

    override fun onBackPressed() {
        backPressed = UiUtils.pressBackToExit(this, backPressed)
    }
}
