// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_trip_passengers (Fragment receiver, through getView()).

package kotlinx.android.synthetic.main.fragment_trip_passengers

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

import com.dorlato.driver.R

/**
 * As in fragment_trip_info, each read unwraps getView() with !! and searches the fragment's whole
 * view again. iv_back and fullscreen_dialog share their names with that file's properties.
 */
val Fragment.iv_back: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_back)
/**
 * Typed only as View, so click listeners attach directly, but anything specific to a button type
 * needs a cast.
 */
val Fragment.fab_add_passenger: View get() = view!!.findViewById<View>(R.id.fab_add_passenger)
val Fragment.segment_selector: Spinner get() = view!!.findViewById<Spinner>(R.id.segment_selector)
val Fragment.view_pager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.view_pager)
val Fragment.trip_passenger_tabs: TabLayout get() = view!!.findViewById<TabLayout>(R.id.trip_passenger_tabs)
val Fragment.fullscreen_dialog: View get() = view!!.findViewById<View>(R.id.fullscreen_dialog)
