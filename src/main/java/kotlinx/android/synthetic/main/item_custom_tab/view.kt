// Stands in for the kotlin-android-extensions synthetic properties of layout/item_custom_tab (View receiver).

package kotlinx.android.synthetic.main.item_custom_tab.view

import android.view.View
import android.widget.TextView

import com.dorlato.driver.R

val View.tab_name: TextView get() = findViewById<TextView>(R.id.tab_name)
