// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_income_detail (View receiver).

package kotlinx.android.synthetic.main.fragment_income_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.aakira.expandablelayout.ExpandableLinearLayout

import com.dorlato.driver.R

/**
 * ll_details_title, sv_detail and fullscreen_dialog are typed only as View, so anything beyond
 * View needs a cast by the caller. For the other properties, a declared type that does not match
 * the inflated widget fails with a ClassCastException when the property is read, not at compile
 * time.
 */
val View.ll_details_title: View get() = findViewById<View>(R.id.ll_details_title)
val View.iv_down: ImageView get() = findViewById<ImageView>(R.id.iv_down)
/**
 * Each property name is the same as its id. That is why this one alone is camelCase: it has to
 * match R.id.expandableLayout exactly.
 */
val View.expandableLayout: ExpandableLinearLayout get() = findViewById<ExpandableLinearLayout>(R.id.expandableLayout)
val View.iv_back: ImageView get() = findViewById<ImageView>(R.id.iv_back)
val View.iv_exit: ImageView get() = findViewById<ImageView>(R.id.iv_exit)
val View.sv_detail: View get() = findViewById<View>(R.id.sv_detail)
val View.fullscreen_dialog: View get() = findViewById<View>(R.id.fullscreen_dialog)
val View.ll_addresses: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_addresses)
val View.tv_summary_cost: TextView get() = findViewById<TextView>(R.id.tv_summary_cost)
val View.tv_order_date: TextView get() = findViewById<TextView>(R.id.tv_order_date)
val View.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)
val View.ll_payment_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_payment_container)
