// Stands in for the kotlin-android-extensions synthetic properties of layout/activity_diagnostics (Activity receiver).

package kotlinx.android.synthetic.main.activity_diagnostics

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import com.dorlato.driver.R

/**
 * Every property here calls findViewById on each read and caches nothing, so it works only after
 * the activity's content view holds these ids. The view behind toolbar must be the androidx
 * Toolbar class or a subclass, or the read throws ClassCastException.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)
/**
 * scroll is typed as a plain View, so container-specific methods need a cast by the caller.
 */
val Activity.scroll: View get() = findViewById<View>(R.id.scroll)
/**
 * Getters return the found view itself, so setText or click listeners set through them act on the
 * live layout.
 */
val Activity.tv_autostart: TextView get() = findViewById<TextView>(R.id.tv_autostart)
val Activity.tv_background_activity_control: TextView get() = findViewById<TextView>(R.id.tv_background_activity_control)
val Activity.tv_battery_optimization: TextView get() = findViewById<TextView>(R.id.tv_battery_optimization)
val Activity.tv_gps_permissions: TextView get() = findViewById<TextView>(R.id.tv_gps_permissions)
val Activity.tv_gps_sensor: TextView get() = findViewById<TextView>(R.id.tv_gps_sensor)
/**
 * The eight tv_notify_ properties all resolve to TextView; a view of another class under any of
 * these ids throws ClassCastException on read.
 */
val Activity.tv_notify_application: TextView get() = findViewById<TextView>(R.id.tv_notify_application)
val Activity.tv_notify_bulk: TextView get() = findViewById<TextView>(R.id.tv_notify_bulk)
val Activity.tv_notify_free_order: TextView get() = findViewById<TextView>(R.id.tv_notify_free_order)
val Activity.tv_notify_own: TextView get() = findViewById<TextView>(R.id.tv_notify_own)
val Activity.tv_notify_pre_order: TextView get() = findViewById<TextView>(R.id.tv_notify_pre_order)
val Activity.tv_notify_rejected: TextView get() = findViewById<TextView>(R.id.tv_notify_rejected)
val Activity.tv_notify_remind: TextView get() = findViewById<TextView>(R.id.tv_notify_remind)
val Activity.tv_notify_sos: TextView get() = findViewById<TextView>(R.id.tv_notify_sos)
val Activity.tv_other_permissions: TextView get() = findViewById<TextView>(R.id.tv_other_permissions)
val Activity.tv_overlay_permissions: TextView get() = findViewById<TextView>(R.id.tv_overlay_permissions)
val Activity.tv_volume_media: TextView get() = findViewById<TextView>(R.id.tv_volume_media)
val Activity.tv_volume_ringer: TextView get() = findViewById<TextView>(R.id.tv_volume_ringer)
