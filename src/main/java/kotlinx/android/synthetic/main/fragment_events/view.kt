// Stands in for the kotlin-android-extensions synthetic properties of layout/fragment_events (View receiver).

package kotlinx.android.synthetic.main.fragment_events.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.R

val View.messages: RecyclerView get() = findViewById<RecyclerView>(R.id.messages)
