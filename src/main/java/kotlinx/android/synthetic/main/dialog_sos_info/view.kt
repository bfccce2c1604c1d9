// Stands in for the kotlin-android-extensions synthetic properties of layout/dialog_sos_info (View receiver).

package kotlinx.android.synthetic.main.dialog_sos_info.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView

import com.dorlato.driver.R

/**
 * Each property runs findViewById on its receiver at every read, with no caching. The receiver
 * must be the inflated dialog_sos_info view or one that contains it.
 */
val View.btn_navigate: Button get() = findViewById<Button>(R.id.btn_navigate)
val View.btn_delete: Button get() = findViewById<Button>(R.id.btn_delete)
val View.tv_date: TextView get() = findViewById<TextView>(R.id.tv_date)
val View.tv_car: TextView get() = findViewById<TextView>(R.id.tv_car)
val View.tv_address: TextView get() = findViewById<TextView>(R.id.tv_address)
/**
 * iv_map is typed as SimpleDraweeView, so callers get its members, such as setImageURI, without a
 * cast.
 */
val View.iv_map: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.iv_map)
