// Stands in for the kotlin-android-extensions synthetic properties of layout/dialog_radio_buttons (View receiver).

package kotlinx.android.synthetic.main.dialog_radio_buttons.view

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.dorlato.driver.R

val View.dialog_radio_title: TextView get() = findViewById<TextView>(R.id.dialog_radio_title)
val View.rg_container: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_container)
