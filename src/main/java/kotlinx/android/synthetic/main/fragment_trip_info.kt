// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_trip_info (Fragment receiver, through getView()).

package kotlinx.android.synthetic.main.fragment_trip_info

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorlato.driver.R

/**
 * Each getter unwraps Fragment.getView() with !!. Reading any of these before the fragment's view
 * exists, or after it is destroyed, throws NullPointerException instead of returning null.
 */
val Fragment.content: View get() = view!!.findViewById<View>(R.id.content)
/**
 * Typed as SwipeRefreshLayout, so its refresh listener and refreshing state are usable without a
 * cast.
 */
val Fragment.swipe: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.swipe)
val Fragment.iv_exit: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_exit)
val Fragment.iv_back: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_back)
val Fragment.rv_points: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv_points)
val Fragment.btn_start_trip: Button get() = view!!.findViewById<Button>(R.id.btn_start_trip)
val Fragment.tv_passengers: TextView get() = view!!.findViewById<TextView>(R.id.tv_passengers)
val Fragment.bottom_container: View get() = view!!.findViewById<View>(R.id.bottom_container)
/**
 * fullscreen_dialog and iv_back are also declared on Fragment in fragment_trip_passengers, and
 * fullscreen_dialog in fragment_soslist too. A file that wildcard-imports two of these packages
 * gets an ambiguous reference and must import the one it means by name.
 */
val Fragment.fullscreen_dialog: View get() = view!!.findViewById<View>(R.id.fullscreen_dialog)
val Fragment.layout_segments: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.layout_segments)
val Fragment.tv_comment: TextView get() = view!!.findViewById<TextView>(R.id.tv_comment)
val Fragment.tv_departure: TextView get() = view!!.findViewById<TextView>(R.id.tv_departure)
