/*
 * Acts as the entry screen and routes the user onward. It first applies the saved theme, fills in
 * default preferences and sets the UI locale. Then it looks for an active CurrentDriver row in the
 * local ActiveAndroid database. If one exists, it goes straight to the work or shift screen,
 * starting MainService only when a shift is open. Otherwise it loads the ServiceInfo rows and
 * waits for a Firebase device token, which arrives through a local broadcast or is found by a
 * delayed poll. After that, nextStep picks the entrance or the registration screen. appPreferences
 * must be set in onCreate before any other method runs, and serviceInfoList must be loaded before
 * initSplash, because nextStep reads it.
 */
package com.dorlato.driver.screen.splashscreen

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.activeandroid.query.Select
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.stericson.RootTools.RootTools
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.AppParams
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.ServiceInfo
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.services.MainService
import com.dorlato.driver.data.workers.FirebaseTokenWorker
import com.dorlato.driver.screen.entrancescreen.EntranceActivity
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import com.dorlato.driver.utils.Tools

import java.util.ArrayList
import java.util.Locale

import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    /**
     * Created only in initSplash; on the active-driver path it stays null, so onResume and onPause
     * skip registering it.
     */
    private var regReceiver: BroadcastReceiver? = null
    private lateinit var appPreferences: AppPreferences
    /**
     * Bound to the main looper, so every delayed step runs on the UI thread; onDestroy clears
     * whatever is still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Its emptiness alone decides, in nextStep, between the entrance and the registration screen.
     */
    private var serviceInfoList: List<ServiceInfo> = ArrayList()
    /**
     * Kept so that repeated checkTokenResult runs reuse a dialog that is already showing instead
     * of stacking a new one.
     */
    var dialogError: Dialog? = null

    /**
     * Each key is written only while it is empty, so values the user has changed survive later
     * launches; the method ends by applying the chosen locale.
     */
    private fun saveDefaultPrefs() {
        if (appPreferences.getText("GPS_ACCURACY").isEmpty()) {
            appPreferences.saveText("GPS_ACCURACY", 100.toString())
        }
        if (appPreferences.getText("pref_remind_start").isEmpty()) {
            appPreferences.saveText("pref_remind_start", if ("driverapp".equals("Portal", ignoreCase = true)) "1" else "0")
        }
        if ("driverapp".equals("Portal", ignoreCase = true)) {
            if (appPreferences.getText("portal_reminder").isEmpty()) {
                appPreferences.saveText("pref_remind_start", "1")
                appPreferences.saveText("portal_reminder", "1")
            }
        }
        if (appPreferences.getText("pref_status_confirm_required").isEmpty()) {
            appPreferences.saveText("pref_status_confirm_required", "1")
        }
        if (appPreferences.getText("pref_need_show_floating_window_with_cost").isEmpty()) {
            appPreferences.saveText("pref_need_show_floating_window_with_cost", "0")
        }
        if (appPreferences.getText("pref_push_out_free").isEmpty()) {
            appPreferences.saveText("pref_push_out_free", "0")
        }
        if (appPreferences.getText("pref_push_out_pre").isEmpty()) {
            appPreferences.saveText("pref_push_out_pre", "0")
        }
        if (appPreferences.getText("pref_is_user_cancelled_location_permissions_request").isEmpty()) {
            appPreferences.saveText("pref_is_user_cancelled_location_permissions_request", "0")
        }
        if (appPreferences.getText("pref_is_user_was_notified_about_location_permissions").isEmpty()) {
            appPreferences.saveText("pref_is_user_was_notified_about_location_permissions", "0")
        }

        val resources = resources
        val conF = resources.configuration
        if (appPreferences.getText("favorite_lang").isEmpty()) {
            // Walks AppParams.LANGUAGES for "ru"; if found, it is saved and becomes the locale. If
            // it is missing, the first listed language is used as the locale without being saved,
            // and an empty list leaves the locale unchanged.
            var i = 0
            for (s in AppParams.LANGUAGES) {
                if (s == "ru") {
                    appPreferences.saveText("favorite_lang", AppParams.LANGUAGES[i])
                    conF.locale = Locale(AppParams.LANGUAGES[i])
                    break
                }
                i++
            }
            if (appPreferences.getText("favorite_lang") == "") {
                if (AppParams.LANGUAGES.contains("ru")) {
                    appPreferences.saveText("favorite_lang", "ru")
                } else {
                    if (AppParams.LANGUAGES.size != 0) {
                        conF.locale = Locale(AppParams.LANGUAGES[0])
                    }
                }
            }
        } else {

            // Longer values are read as language_country, e.g. "en_US" → Locale("en", "US"). A
            // value without "_" throws on langParts[1]; the exception is caught and the locale
            // stays as it was.
            if (appPreferences.getText("favorite_lang").length > 2) {
                try {
                    val langParts = appPreferences.getText("favorite_lang").split("_".toRegex()).toTypedArray()
                    conF.locale = Locale(langParts[0], langParts[1])
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            } else {
                val language = appPreferences.getText("favorite_lang")
                conF.locale = Locale(language)
            }
        }
        if (appPreferences.getText("voice_lang").isEmpty()) {
            // The voice language is derived once from whatever favorite_lang holds at this point.
            appPreferences.saveText("voice_lang", Tools.setVoiceLanguage(appPreferences.getText("favorite_lang")))
        }
        // Writes the changed configuration back so that later resource lookups in this process use
        // the chosen locale.
        resources.updateConfiguration(conF, resources.displayMetrics)

    }

    /**
     * Decides how to wait for the device token. With Play Services and no stored token, it
     * enqueues the token worker and relies on the poll. Otherwise it schedules nextStep after 3 s
     * and also starts the poll.
     */
    private fun initSplash() {
        regReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // The receiver acts only when the default preferences flag the token as sent and
                // the broadcast carries a non-empty device_token. It then stores the token and
                // moves on at once.
                val sentToken = sharedPreferences.getBoolean("sentTokenToServer", false)
                if (sentToken) {

                    val extras = intent.extras
                    if (extras != null) {
                        val deviceToken = extras.getString("device_token")
                        deviceToken?.let {
                            if (deviceToken.isNotEmpty()) {
                                appPreferences.saveText("device_token", deviceToken)
                                nextStep()
                            }
                        }

                    }

                }
            }
        }
        if (hasPlayServices()) {
            if (appPreferences.getText("device_token").isEmpty()) {
                startFirebaseRegistration()
                checkTokenResult()
                return
            }
        }
        handler.postDelayed(Runnable {
            nextStep()
        }, 3000)
        checkTokenResult()
    }


    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Launched into an existing task, for example from the launcher while the app is already
        // open, this screen closes so it does not restart the flow over running screens.
        if (!isTaskRoot) {
            finish()
            return
        }

        RootTools.isRootAvailable()
        appPreferences = AppPreferences(this)
        try {
            //не первый запуск
            if (appPreferences.getText("theme").isNotEmpty()) {
                // The saved value is an index into AppParams.THEMES; a non-numeric or out-of-range
                // value ends in the catch, which resets the theme to light.
                setTheme(AppParams.THEMES[Integer.parseInt(appPreferences.getText("theme"))])
            }
            //первый запуск
            else {
                setTheme(R.style.AppThemeLight)
                appPreferences.saveText("theme", R.style.AppThemeLight.toString())
            }
        } catch (e: Exception) {
            //сохранённое значение темы некорректно
            setTheme(R.style.AppThemeLight)
            appPreferences.saveText("theme", R.style.AppThemeLight.toString())
        }

        // The theme has to be set before setContentView, or the layout would inflate with the
        // manifest theme.
        setContentView(R.layout.activity_splash)

        saveDefaultPrefs()

        // Finds the single active driver; null means nobody is signed in, which leads to the token
        // and registration path.
        val currentDriver = Select().from(CurrentDriver::class.java)
            .where("active = ?", true)
            .executeSingle<CurrentDriver>()

        Timber.d("currentDriver: $currentDriver")

        if (currentDriver != null) {
            // Stops the service first, so that the on-shift branch below starts a fresh instance
            // and the off-shift branch leaves none running.
            stopService(Intent(this@SplashActivity, MainService::class.java))
            Timber.d("workShiftId: ${currentDriver.workerShiftId}")
            val intent: Intent
            if (currentDriver.workerShiftId == null) {
                appPreferences.saveText("on_shift", "0")
                intent = Intent(this@SplashActivity, WorkActivity::class.java)
            } else {
                appPreferences.saveText("on_shift", "1")

                // From Android O on, a service started while the app may be in the background has
                // to be started as a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(this@SplashActivity, MainService::class.java))
                } else {
                    startService(Intent(this@SplashActivity, MainService::class.java))
                }
                intent = Intent(this@SplashActivity, WorkShiftActivity::class.java)
                    .putExtra("called_from", "splash_act")
            }
            // CLEAR_TOP together with NEW_TASK removes activities above the target in its task
            // before it is opened.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        } else {
            serviceInfoList = Select()
                .from(ServiceInfo::class.java)
                .execute()
            initSplash()

        }

    }

    internal fun startFirebaseRegistration() {
        val workRequest = OneTimeWorkRequest.Builder(FirebaseTokenWorker::class.java).build()
        WorkManager.getInstance().enqueue(workRequest)
    }

    /**
     * After 3 s, an empty token shows a non-cancelable dialog: Retry enqueues the worker again and
     * schedules another check, Close finishes the activity. A present token moves on. The
     * isFinishing guard stops a late callback from acting on a screen that is already closing.
     */
    internal fun checkTokenResult() {
        handler.postDelayed(Runnable {
            if (isFinishing) return@Runnable
            if ((appPreferences.getText("device_token").isEmpty())){
                if (dialogError == null || !(dialogError as AlertDialog).isShowing) {
                    dialogError = AlertDialog.Builder(this, R.style.DialogStyleAccent)
                        .setMessage(getString(R.string.error_connecting_to_google))
                        .setNegativeButton(
                            getString(R.string.network_dialog_repeat),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, id: Int) {
                                    startFirebaseRegistration()
                                    checkTokenResult()
                                }
                            })
                        .setPositiveButton(
                            getString(R.string.orderoffer_btn_close),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, id: Int) {
                                    finish()
                                }
                            })
                        .setCancelable(false)
                        .create()

                    (dialogError as AlertDialog).show()
                }
            }
            else{
                nextStep()
            }
        }, 3000)
    }

    /**
     * Returns true only on SUCCESS. For errors the user can resolve, it also shows the Play
     * Services dialog, but it still reports false.
     */
    private fun hasPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, AppConstants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
            }
            return false
        }
        return true
    }

    /**
     * Finishing here keeps the splash screen out of the back stack.
     */
    internal fun nextStep() {
        val intent: Intent = if (!serviceInfoList.isEmpty()) {
            Intent(this, EntranceActivity::class.java)
        } else {
            Intent(this, RegistrationActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (regReceiver != null) {
            // Registered only while the screen is in the foreground, for the app-specific
            // "<package>.registrationComplete" action; onPause unregisters it again.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                regReceiver!!,
                IntentFilter(applicationContext.packageName + ".registrationComplete")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (regReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(regReceiver!!)
        }
    }

    override fun onDestroy() {
        // Drops the pending 3 s runnables so that nextStep or the token dialog cannot fire after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
