/*
 * Sets up the process when the app starts: it sets the default TLS context and security provider,
 * starts storage, image, logging and Firebase libraries, builds two Dagger components, and
 * registers as a process-lifecycle observer. Foreground and background changes update a shared
 * flag and post an AppInBackgroundEvent on the default EventBus. The companion object holds
 * mutable process-wide state: the instance, the last worker coordinates, an order id and a
 * taximeter flag. Timber messages at INFO and above go to Crashlytics.
 */
package com.dorlato.driver

import android.app.Application
import android.location.Location
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.activeandroid.ActiveAndroid
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.events.AppInBackgroundEvent
import com.dorlato.driver.di.AppModule
import com.dorlato.driver.di.NetworkGeoModule
import com.dorlato.driver.di.NetworkModule
import com.dorlato.driver.di.components.DaggerNetworkComponent
import com.dorlato.driver.di.components.DaggerNetworkGeoComponent
import com.dorlato.driver.di.components.NetworkComponent
import com.dorlato.driver.di.components.NetworkGeoComponent
import com.dorlato.driver.utils.ext.isDarkThemeOn
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import org.apache.log4j.BasicConfigurator
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class App : Application(), LifecycleObserver {
    var networkComponent: NetworkComponent? = null
    var networkGeoComponent: NetworkGeoComponent? = null
    var mediaPlayer: Int = 0

    init {
        // Set at construction, before onCreate, so getApplicationInstance works from then on;
        // before that its cast of null throws.
        instance = this
    }
    override fun onCreate() {
        super.onCreate()
        // Runs before the libraries and components below are set up, so SSLContext.getDefault
        // calls made later return the TLSv1.2 context.
        initializeSSLContext()
        ActiveAndroid.initialize(this)
        Fresco.initialize(this)
        BasicConfigurator.configure()
        FirebaseApp.initializeApp(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Both components stay null until onCreate has run, and each one gets its own AppModule
        // instance.
        networkComponent = DaggerNetworkComponent.builder()
                .appModule(AppModule(this))
                .networkModule(NetworkModule())
                .build()

        networkGeoComponent = DaggerNetworkGeoComponent.builder()
                .appModule(AppModule(this))
                .networkGeoModule(NetworkGeoModule())
                .build()


        setupTimber()
        // Writes "1" only when dark theme is on; otherwise nothing is written, so any stored
        // "theme" value stays as it was.
        if(isDarkThemeOn(this))
            AppPreferences(this).saveText("theme", "1")
    }
    // Turns on TLSv1.2 and updates the security provider through Google Play Services
    private fun initializeSSLContext() {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // Passing nulls makes the context use the default key managers, trust managers and
            // random source of the installed providers.
            sslContext.init(null, null, null)
            SSLContext.setDefault(sslContext)
        } catch (e: NoSuchAlgorithmException) {
            Timber.e ("NoSuchAlgorithmException when turned on TLSv1.2")
            e.printStackTrace()
        }
        try {
            // Failures here are only logged and not rethrown, so startup goes on with the
            // platform's own provider.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            Timber.e ("GooglePlayServicesRepairableException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            Timber.e ("Google Play Services not available when provider installing")
        }

    }
    private fun setupTimber() {
            Timber.plant(CrashReportingTree())
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP for the whole process, after the last activity stops,
     * not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isAppInBackground = true
        EventBus.getDefault().post(AppInBackgroundEvent(true))
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        isAppInBackground = false
        EventBus.getDefault().post(AppInBackgroundEvent(false))

    }
    private class CrashReportingTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Skip for Android's default logging methods v, d
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            } else {
                // For example, an INFO message "x" with a null tag becomes "4, default_tag, x".
                FirebaseCrashlytics.getInstance().log("$priority, ${tag ?: "default_tag"}, $message")

                // Error and warning logs
                if (t != null) {
                    // A throwable is recorded only at ERROR or WARN; with INFO or ASSERT it is
                    // kept only in the text log.
                    when (priority) {
                        Log.ERROR -> FirebaseCrashlytics.getInstance().recordException(t)
                        Log.WARN -> FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
            }
        }
    }

    companion object {
        var isTaximeterActive = false
        var orderId: String? = null
        private var instance: App? = null
        var isAppInBackground = false
            /**
             * Only the lifecycle callbacks above change this flag.
             */
            private set
        var lat: Double? = null
        var lon: Double? = null
        val isLocationExist: Boolean
            get() = (lat != null) && (lon != null)

        fun getApplicationInstance(): App {
            return instance as App
        }

        fun getWorkerLocation(): LatLng? {
            // Returns null until setWorkerLocation has stored both coordinates.
            return if (isLocationExist) LatLng(lat!!, lon!!) else null
        }
        /**
         * Overwrites both values with the latest fix; the two writes are separate assignments.
         */
        fun setWorkerLocation(location: Location) {
            lat = location.latitude
            lon = location.longitude
        }
    }
}
