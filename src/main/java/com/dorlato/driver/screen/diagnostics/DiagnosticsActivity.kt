/*
 * Shows a diagnostics screen that checks the device settings the driver app depends on and marks
 * each row with a green or red icon. The checks cover media and ring volume, the GPS provider,
 * fine location permission, overlay permission, battery optimization, and the app's notification
 * switch and sound channels. initViews wires the vendor-specific rows once, while refreshView
 * re-reads every state and rebinds the row listeners. onResume calls refreshView, so coming back
 * from any system settings screen redraws the checks. Location request outcomes are remembered
 * across visits through two string flags in AppPreferences.
 */
package com.dorlato.driver.screen.diagnostics

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorlato.driver.App
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.profile.Sound
import com.dorlato.driver.screen.base.BaseActivity
import com.dorlato.driver.screen.diagnostics.di.DaggerDiagnosticsComponent
import com.dorlato.driver.screen.diagnostics.di.DiagnosticsModule
import com.dorlato.driver.screen.dialogs.DiagnosticsInfoDialog
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.XiaomiTools
import com.dorlato.driver.utils.ext.hide
import com.dorlato.driver.utils.ext.setVisibility

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_diagnostics.*

import timber.log.Timber

/**
 * Deprecation is suppressed because the class calls startActivityForResult, resources.getColor,
 * the no-argument BitmapDrawable constructor and onBackPressed. The unused-parameter suppression
 * covers the dialog lambdas that ignore their which-button argument.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER", "DEPRECATION")
class DiagnosticsActivity : BaseActivity(), DiagnosticsContract.IView {

    /**
     * Set by inject in initializeDaggerComponent; refreshView reads the channel sounds through it.
     */
    @Inject lateinit var presenter: DiagnosticsPresenter
    /**
     * The three system service fields are filled in initViews. refreshView runs its whole body
     * only while audioManager is non-null.
     */
    private var powerManager: PowerManager? = null
    private var audioManager: AudioManager? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Created in initViews. It holds the "1"/"0" flags for the location permission flow that
     * onRequestPermissionsResult and the GPS permission row share.
     */
    var appPreferences: AppPreferences? = null
    /**
     * Green and red drawables placed in the right compound-drawable slot of each row. Every check
     * picks one of the two.
     */
    private var okIcon: Drawable? = null
    private var neokIcon: Drawable? = null

    override fun layoutResId(): Int = R.layout.activity_diagnostics

    /**
     * Builds the screen's component from the application's networkComponent plus a
     * DiagnosticsModule bound to this activity, then injects the presenter. The cast requires the
     * Application class to be App.
     */
    override fun initializeDaggerComponent() {
        DaggerDiagnosticsComponent.builder()
            .networkComponent((application as App).networkComponent)
            .diagnosticsModule(DiagnosticsModule(this))
            .build()
            .inject(this)
    }

    override fun initViews() {
        initToolbar()
        appPreferences = AppPreferences(this)
        // The inner scroll listener takes no parameter, so its it still refers to the scroll view.
        // Once the content is scrolled more than 10 px the toolbar gets the space_small_ms
        // elevation as a shadow; otherwise the elevation is 0.
        scroll.let {
            it.viewTreeObserver.addOnScrollChangedListener {
                toolbar.elevation = if (it.scrollY > 10) resources.getDimension(R.dimen.space_small_ms) else 0f
            }
        }
        powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        okIcon = ContextCompat.getDrawable(this, R.drawable.ok_ok)
        neokIcon = ContextCompat.getDrawable(this, R.drawable.close_red)
        // The vendor rows are wired only here, not in refreshView. When Tools.isMIUI is true all
        // three rows act; when Tools.isEMUI is true only the background row remains; on other
        // devices all three rows are hidden.
        if (Tools.isMIUI(this)) {
            tv_background_activity_control.setOnClickListener {
                try {
                    // Opens an explicit activity in the com.miui.powerkeeper package, passing this
                    // app's package name and label so that screen can show its entry. When the
                    // component is missing, the ActivityNotFoundException is logged and reported
                    // to Crashlytics, and nothing opens.
                    val intent = Intent()
                    intent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                    intent.putExtra("package_name", packageName)
                    intent.putExtra("package_label", getText(R.string.app_name))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("background_activity_control error " + e.message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            tv_background_activity_control.setOnLongClickListener { view ->
                val message = getString(R.string.diag_background_activity_control_message)
                displayPopupWindow(view, message)
                true
            }
            tv_autostart.setOnClickListener {
                // The toast is shown before the settings screen opens, so the user sees which app
                // entry to look for.
                Toast.makeText(this, getString(R.string.diag_window_overlay_find_notice, Tools.getApplicationName(this)), Toast.LENGTH_LONG).show()
                startActivity(Tools.getAutoStartSettingsIntent(this))
            }
            tv_other_permissions.setOnClickListener {
                XiaomiTools.openPermissionActivity(this)
            }
        } else if (Tools.isEMUI(this)) {
            tv_background_activity_control.setOnClickListener {
                try {
                    // On this branch the background row reuses the autostart settings intent. If
                    // that screen cannot be started, the error is reported and the user is told to
                    // change the setting by hand.
                    startActivity(Tools.getAutoStartSettingsIntent(this))
                    Toast.makeText(
                        this,
                        getString(R.string.diag_window_overlay_find_notice_disable, Tools.getApplicationName(this)),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("background_activity_control error " + e.message)
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Toast.makeText(this, getString(R.string.error_try_manually), Toast.LENGTH_LONG).show()
                }
            }
            tv_autostart.hide()
            tv_other_permissions.hide()
        } else {
            tv_autostart.hide()
            tv_background_activity_control.hide()
            tv_other_permissions.hide()
        }
    }

    /**
     * Builds a wrap-content popup under anchorView that holds the given text; every long-click
     * hint on this screen uses it. Focusable and outside-touchable let a back press or a tap
     * elsewhere close it. The platform needs a non-null background drawable for that outside-tap
     * dismissal.
     */
    @SuppressLint("InflateParams")
    private fun displayPopupWindow(anchorView: View, text: String) {
        val popup = PopupWindow(this)
        val layout = layoutInflater.inflate(R.layout.popup_content, null)
        layout.findViewById<TextView>(R.id.tv_popup).apply { this.text = text }
        popup.contentView = layout
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.showAsDropDown(anchorView)
    }

    @SuppressLint("BatteryLife", "RestrictedApi")
    internal fun refreshView() {
        audioManager?.let { manager ->
// Volumes
            tv_volume_media.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    if (getMediaVolumeLevel(AudioManager.STREAM_MUSIC)) okIcon else neokIcon, null)
            // Only a failing row reacts. It raises the stream to 70% of its maximum, then
            // refreshes the icons. Example: max 15 gives 15 / 100 * 70 = 10.5, truncated to 10,
            // which is 66.7% and so passes the 40% check.
            tv_volume_media.setOnClickListener {
                if (!getMediaVolumeLevel(AudioManager.STREAM_MUSIC)) {
                    val volumeLevel = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble() / 100 * 70
                    manager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel.toInt(), 0)
                    refreshView()
                }
            }
            tv_volume_media.setOnLongClickListener { view ->
                val message = getString(R.string.diag_volume_media_message)
                displayPopupWindow(view, message)
                true
            }
            tv_volume_ringer.setCompoundDrawablesWithIntrinsicBounds(null, null, if (getMediaVolumeLevel(AudioManager.STREAM_RING)) okIcon else neokIcon, null)
            tv_volume_ringer.setOnClickListener {
                if (!getMediaVolumeLevel(AudioManager.STREAM_RING)) {
                    // Setting the ring volume can throw SecurityException on some device states,
                    // for instance when Do Not Disturb access is restricted. In that case a
                    // snackbar explains the error instead.
                    try {
                        val volumeLevel = manager.getStreamMaxVolume(AudioManager.STREAM_RING).toDouble() / 100 * 70
                        manager.setStreamVolume(AudioManager.STREAM_RING, volumeLevel.toInt(), 0)
                        refreshView()
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        showSnackbar(getString(R.string.diag_volume_main_error))
                    }
                }
            }
            tv_volume_ringer.setOnLongClickListener { view ->
                val message = getString(R.string.diag_volume_main_message)
                displayPopupWindow(view, message)
                true
            }

            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The GPS provider state is read once per refresh. The click opens location source
            // settings only if the provider was off at that moment.
            val gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

// GPS
            tv_gps_sensor.setCompoundDrawablesWithIntrinsicBounds(null, null, if (gpsStatus) okIcon else neokIcon, null)
            tv_gps_sensor.setOnClickListener {
                if (!gpsStatus) {
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(myIntent, AppConstants.REQUEST_LOCATION_PROVIDER_REQUEST)
                }
            }

// GPS Permissions
            val gpsPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            tv_gps_permissions.setCompoundDrawablesWithIntrinsicBounds(null, null, if (gpsPermissions) okIcon else neokIcon, null)
            tv_gps_permissions.setOnClickListener {
                // Runtime permission requests exist only from API M, so on older versions a
                // failing row does nothing on click.
                if (!gpsPermissions && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val permission = Manifest.permission.ACCESS_FINE_LOCATION
                    val isShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                    // The explanation dialog is shown only while the platform says a rationale is
                    // due and the user has not yet been flagged as having cancelled. The notified
                    // flag is set first, so a denial that follows marks the request as cancelled
                    // in onRequestPermissionsResult.
                    if (isShowRequestPermissionRationale) {
                        if (appPreferences?.getText("pref_is_user_cancelled_location_permissions_request") != "1") {
                            appPreferences?.saveText("pref_is_user_was_notified_about_location_permissions", "1")
                            val alDialog = AlertDialog.Builder(this, R.style.DialogStyleAccent)
                                .setTitle(getString(R.string.entrance_exit_title))
                                .setMessage(Tools.getPermissionDescription(this, permission) + " " +
                                        getString(R.string.permission_request_background_location_additional))
                                .setNegativeButton(getString(R.string.permission_dialog_cancel)) { dialog, i -> dialog.dismiss() }
                                .setPositiveButton(getString(R.string.permission_dialog_ok)) { dialog, i ->
                                    if (appPreferences?.getText("pref_is_user_cancelled_location_permissions_request") == "1") {
                                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        settingsIntent.data = Uri.parse("package:$packageName")
                                        startActivity(settingsIntent)
                                    } else {
                                        requestPermissions(arrayOf(permission), AppConstants.REQUEST_ALL_LOCATION_PERMISSION)
                                    }
                                    dialog?.dismiss()
                                }.create()
                            // The button colours are applied in the show listener because the
                            // buttons exist only once the dialog is shown.
                            alDialog.setOnShowListener {
                                alDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorAccent))
                                alDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.colorAccent))
                            }
                            alDialog.show()
                            // Returns from the click listener only, so the direct request below is
                            // skipped while the dialog handles the choice.
                            return@setOnClickListener
                        }
                    }

                    // From API Q, once the user has denied after seeing the explanation, the row
                    // sends them to the app details screen. Otherwise the permission is requested
                    // directly.
                    if (appPreferences?.getText("pref_is_user_cancelled_location_permissions_request") == "1" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        settingsIntent.data = Uri.parse("package:$packageName")
                        startActivity(settingsIntent)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), AppConstants.REQUEST_ALL_LOCATION_PERMISSION)
                    }
                }
            }

// Overlay Permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Tools.isAndroidGoEdition(this)) {
                val overlayPermissions = Tools.canDrawOverlays(this)
                tv_overlay_permissions.setCompoundDrawablesWithIntrinsicBounds(null, null, if (overlayPermissions) okIcon else neokIcon, null)
                tv_overlay_permissions.setOnClickListener {
                    if (!overlayPermissions) {
                        // Above API Q a toast naming the app is shown before the overlay settings
                        // screen opens.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            Toast.makeText(this, getString(R.string.diag_window_overlay_find_notice, Tools.getApplicationName(this)), Toast.LENGTH_LONG).show()
                        }
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName))
                        // The result of this request is not handled here. The row is updated
                        // because onResume calls refreshView once the user returns.
                        startActivityForResult(intent, AppConstants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE)
                    }
                }
                tv_overlay_permissions.setOnLongClickListener { view ->
                    val message = getString(R.string.diag_window_overlay_message)
                    displayPopupWindow(view, message)
                    true
                }
            } else {
                tv_overlay_permissions.hide()
            }

// Battery Optimization
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The battery row is shown from API M, except when the device is on API R or later
                // and Tools.isMIUI is true. isIgnoringBatteryOptimizations being true counts as
                // passing; a missing powerManager counts as failing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Tools.isMIUI(this)) {
                    val batteryOptimization = powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
                    tv_battery_optimization.setCompoundDrawablesWithIntrinsicBounds(null, null, if (batteryOptimization) okIcon else neokIcon, null)
                    tv_battery_optimization.setOnClickListener {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Tools.isMIUI(this)) {
                            val intent = Intent()
                            intent.setClassName(
                                "com.miui.powerkeeper",
                                "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                            )
                            intent.putExtra("package_name", packageName)
                            intent.putExtra("package_label", getText(R.string.app_name))
                            startActivity(intent)
                        } else {
                            Tools.openPowerSettings(this@DiagnosticsActivity)
                        }
                    }
                    tv_battery_optimization.setOnLongClickListener { view ->
                        val message = getString(R.string.diag_battery_optimization_message)
                        displayPopupWindow(view, message)
                        true
                    }
                } else {
                    tv_battery_optimization.hide()
                }
            } else {
                tv_battery_optimization.hide()
            }

            // Channel rows appear only from API O, where notification channels exist, and match
            // the showChannels versus showNotifications split below.
            tv_notify_free_order.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_pre_order.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_rejected.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_own.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_sos.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_remind.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            tv_notify_bulk.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showChannels()
            } else {
                showNotifications()
            }
        }
    }

    /**
     * Colours the app notification row and each sound channel row. Every channel row follows the
     * same rule: a click opens the channel's settings if the channel exists, otherwise it creates
     * the channel from the presenter's Sound and then opens its settings. When the presenter
     * returns null for a key, the click does nothing and the icon stays red. channelId, name and
     * path must be non-null at creation time, because the !! operator throws on null.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("RestrictedApi")
    private fun showChannels() {
        notificationManager?.let { nm ->
            tv_notify_application.setCompoundDrawablesWithIntrinsicBounds(null, null, if (areNotificationsEnabled(this)) okIcon else neokIcon, null)
            tv_notify_application.setOnClickListener {
                openNotificationSettings()
            }
            tv_notify_application.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_title_message)
                displayPopupWindow(view, message)
                true
            }

            // Each row is looked up by a ringtone key through the presenter. The Sound it gets
            // back supplies the channel id, name and sound path.
            val notifyFreeOrder = presenter.getChannelSound("ringtone_free_order")
            tv_notify_free_order.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyFreeOrder)) okIcon else neokIcon, null)
            tv_notify_free_order.setOnClickListener {
                notifyFreeOrder?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_free_order.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifyPreOrder = presenter.getChannelSound("ringtone_preorder")
            tv_notify_pre_order.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyPreOrder)) okIcon else neokIcon, null)
            tv_notify_pre_order.setOnClickListener {
                notifyPreOrder?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_pre_order.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifyRejected = presenter.getChannelSound("ringtone_rejected")
            tv_notify_rejected.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyRejected)) okIcon else neokIcon, null)
            tv_notify_rejected.setOnClickListener {
                notifyRejected?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_rejected.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifyOrderOwn = presenter.getChannelSound("ringtone_own")
            tv_notify_own.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyOrderOwn)) okIcon else neokIcon, null)
            tv_notify_own.setOnClickListener {
                notifyOrderOwn?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_own.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifySos = presenter.getChannelSound("ringtone_sos")
            tv_notify_sos.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifySos)) okIcon else neokIcon, null)
            tv_notify_sos.setOnClickListener {
                notifySos?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_sos.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifyRemind = presenter.getChannelSound("ringtone_remind_preorder")
            tv_notify_remind.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyRemind)) okIcon else neokIcon, null)
            tv_notify_remind.setOnClickListener {
                notifyRemind?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_remind.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }

            val notifyBulk = presenter.getChannelSound("ringtone_mirimba_chord")
            tv_notify_bulk.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isChannelExistAndEnabled(notifyBulk)) okIcon else neokIcon, null)
            tv_notify_bulk.setOnClickListener {
                notifyBulk?.let { sound ->
                    val channel = nm.getNotificationChannel(sound.channelId)
                    if (channel != null) {
                        openChannelSettings(sound.channelId!!)
                    } else {
                        Timber.e("Channel is created")
                        createNotificationChannel(sound.channelId!!, sound.name!!, sound.path!!)
                    }
                }
            }
            tv_notify_bulk.setOnLongClickListener { view ->
                val message = getString(R.string.diag_sounds_channel_message)
                displayPopupWindow(view, message)
                true
            }
        }
    }

    /**
     * Creates the channel at high importance with the given sound, using the ringtone usage and
     * sonification content type, then opens its settings at once. High importance matches what
     * isChannelExistAndEnabled accepts as passing. If a channel with this id already exists, the
     * platform keeps that channel's existing sound and importance.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun createNotificationChannel(id: String, name: String, soundUri: String) {
        val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The platform uses the sound only at creation time. An app cannot change the sound of an
        // existing channel afterwards.
        channel.setSound(Uri.parse(soundUri), attributes)

        notificationManager?.createNotificationChannel(channel)
        openChannelSettings(channel.id)
    }

    /**
     * Opens the system settings page for one of this app's channels, identified by the package and
     * channel id extras.
     */
    @SuppressLint("RestrictedApi")
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun openChannelSettings(channelId: String) {
        startActivity(Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        )
    }

    /**
     * Used below API O, where there are no channels: only the app-wide notification switch is
     * checked, and its hint text is the low-API variant.
     */
    @SuppressLint("RestrictedApi")
    private fun showNotifications() {
        tv_notify_application.setCompoundDrawablesWithIntrinsicBounds(null, null, if (areNotificationsEnabled(this)) okIcon else neokIcon, null)
        tv_notify_application.setOnClickListener {
            openNotificationSettings()
        }
        tv_notify_application.setOnLongClickListener { view ->
            val message = getString(R.string.diag_sounds_title_message_low_api)
            displayPopupWindow(view, message)
            true
        }
    }

    @SuppressLint("RestrictedApi")
    private fun openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        } else {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            settingsIntent.data = Uri.parse("package:$packageName")
            startActivity(settingsIntent)
        }
    }

    /**
     * Passes only when the Sound is non-null, the channel exists, and its importance is exactly
     * IMPORTANCE_HIGH. A channel the user lowered to default importance therefore shows red, and
     * so does a missing notificationManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint("RestrictedApi")
    private fun isChannelExistAndEnabled(sound: Sound?): Boolean {
        notificationManager?.let { nm ->
            val channel = sound?.let { nm.getNotificationChannel(it.channelId) }
            channel?.let {
                return channel.importance == NotificationManager.IMPORTANCE_HIGH
            }
        }
        return false
    }

    @Suppress("SpellCheckingInspection")
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    /**
     * Returns true when the stream is at 40% or more of its maximum. Example: volume 6 of 15 gives
     * 40.0, which passes, while 5 of 15 gives 33.3, which fails. With no audioManager the fallback
     * is 0 / 15, so the result is false. A maximum of 0 makes the quotient NaN, and the comparison
     * is then false.
     */
    internal fun getMediaVolumeLevel(streamType: Int): Boolean {
        val chekVolumeLevel = (audioManager?.getStreamVolume(streamType)?.toDouble() ?: 0.0) /
                (audioManager?.getStreamMaxVolume(streamType)?.toDouble() ?: 15.0) * 100 >= 40.0
        return chekVolumeLevel
    }

    /**
     * Asks the system to exempt this package from battery optimization. A missing settings
     * activity is only logged with Timber, and any other exception is reported to Crashlytics.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun openPowerSettings() {
        try {
            val powerSettingsIntent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + this.packageName));
            startActivity(powerSettingsIntent);
        } catch (e: Exception) {
            if (e !is ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance().log("openPowerSettings: " + e.message)
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            } else {
                Timber.e("Activity Battery Optimization is not found");
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_diagnostics, menu)
        // Shows the info dialog, tagged with its class's simple name. Returning false leaves the
        // menu item unconsumed, so normal option handling still runs.
        menu.findItem(R.id.action_info).setOnMenuItemClickListener {
            val infoDialog = DiagnosticsInfoDialog()
            infoDialog.show(supportFragmentManager, infoDialog::class.java.simpleName)
            false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only fine location results change the flags. A grant resets both flags to "0". A
            // denial sets the cancelled flag only if the explanation dialog had been shown, and
            // from then on the GPS permission row sends the user to the app details screen on API
            // Q and later.
            AppConstants.REQUEST_ALL_LOCATION_PERMISSION -> {
                // permissions and grantResults have matching lengths, so the index loop pairs each
                // permission with its result.
                for (index in grantResults.indices) {
                    when (permissions[index]) {
                        Manifest.permission.ACCESS_FINE_LOCATION -> {
                            when (grantResults[index]) {
                                PackageManager.PERMISSION_GRANTED -> {
                                    appPreferences?.saveText("pref_is_user_was_notified_about_location_permissions", "0")
                                    appPreferences?.saveText("pref_is_user_cancelled_location_permissions_request", "0")
                                }
                                else -> {
                                    if (appPreferences?.getText("pref_is_user_was_notified_about_location_permissions") == "1") {
                                        appPreferences?.saveText("pref_is_user_cancelled_location_permissions_request", "1")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the app-wide notification switch through the compat wrapper, so it also works below
     * API O where channels do not exist.
     */
    private fun areNotificationsEnabled(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        return manager.areNotificationsEnabled()
    }

    /**
     * Sets the toolbar as the action bar with the diagnostics title and an up arrow.
     * onSupportNavigateUp treats that arrow the same as a back press.
     */
    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.diagnostics)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
