// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_soslist (Fragment receiver, through getView()).

package kotlinx.android.synthetic.main.fragment_soslist

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R

val Fragment.rv_soslist: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv_soslist)
val Fragment.fullscreen_dialog: View get() = view!!.findViewById<View>(R.id.fullscreen_dialog)
