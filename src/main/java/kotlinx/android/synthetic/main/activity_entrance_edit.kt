// Stands in for the kotlin-android-extensions synthetic properties of layout/activity_entrance_edit (Activity receiver).

package kotlinx.android.synthetic.main.activity_entrance_edit

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dorlato.driver.R

/**
 * Each property finds its view anew on every read; the typed ones throw ClassCastException when
 * the view under that id is of another class.
 */
val Activity.btn_delete: Button get() = findViewById<Button>(R.id.btn_delete)
val Activity.btn_save: Button get() = findViewById<Button>(R.id.btn_save)
val Activity.edittext_host: EditText get() = findViewById<EditText>(R.id.edittext_host)
val Activity.edittext_nickname: EditText get() = findViewById<EditText>(R.id.edittext_nickname)
val Activity.et_password: EditText get() = findViewById<EditText>(R.id.et_password)
/**
 * fl_domain is a plain View, so visibility changes work without a cast.
 */
val Activity.fl_domain: View get() = findViewById<View>(R.id.fl_domain)
/**
 * ll_values is a LinearLayout, so child views can be added or read through it directly.
 */
val Activity.ll_values: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_values)
val Activity.tv_title_entranceedit: TextView get() = findViewById<TextView>(R.id.tv_title_entranceedit)
