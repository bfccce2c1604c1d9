// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_trip_passengers_tab (Fragment receiver, through getView()).

package kotlinx.android.synthetic.main.fragment_trip_passengers_tab

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R

val Fragment.rv_passengers: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rv_passengers)
