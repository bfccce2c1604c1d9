// Stands in for the kotlin-android-extensions synthetic properties of layout/dialog_sattelites (View receiver).

package kotlinx.android.synthetic.main.dialog_sattelites.view

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.dorlato.driver.R

val View.positive_button: Button get() = findViewById<Button>(R.id.positive_button)
val View.negative_button: Button get() = findViewById<Button>(R.id.negative_button)
val View.tv_message: TextView get() = findViewById<TextView>(R.id.tv_message)
