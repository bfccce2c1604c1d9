/*
 * Shows an address search dialog in which typed queries feed an AddressAdapter. Tapping a
 * suggestion copies that suggestion's view tags into a string map. The close button turns the map
 * into a Point and posts it on the default EventBus as an AutocompleteEvent, then hides the
 * keyboard and dismisses the dialog. currentDriver and forOrders are read when the adapter is
 * first built, so newInstance sets them right after construction.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.DialogFragment

import com.dorlato.driver.R
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.events.AutocompleteEvent
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.helper.AddressAdapter
import com.dorlato.driver.utils.UiUtils

import org.greenrobot.eventbus.EventBus

class AutocompleteTextDialog : DialogFragment() {

    lateinit var root: View

    /**
     * Both values are passed to the adapter, and forOrders stays true unless newInstance sets it
     * otherwise.
     */
    var currentDriver: CurrentDriver? = null
    var addressAdapter: AddressAdapter? = null
    var forOrders = true
    /**
     * Only a suggestion tap fills this map, so it stays empty until the user picks an entry, and
     * the close button posts nothing while it is empty.
     */
    private var address: MutableMap<String, String> = mutableMapOf()

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        root = inflater.inflate(R.layout.dialog_autocomplete, null)
        val builder = AlertDialog.Builder(activity)
        root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Queries start at three characters. For example, "Ma" is ignored, while "Mai"
                // builds the adapter the first time, and later texts go to updateAddresses on that
                // same adapter.
                if (charSequence.toString().length > 2) {
                    if (addressAdapter == null) {
                        addressAdapter = AddressAdapter(activity, currentDriver, forOrders, charSequence.toString())
                        root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).setAdapter(addressAdapter)
                    } else {
                        addressAdapter?.updateAddresses(forOrders, charSequence.toString())
                    }
                }
            }
        })
        root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, uView: View, _: Int, _: Long ->
                UiUtils.hideKeyboard(requireActivity(), root.findViewById(R.id.autocomplete))
                // setText also fires the watcher above, so picking a label longer than two
                // characters sends one more query to the adapter.
                root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).setText(uView.findViewById<TextView>(R.id.autoCompleteTextView).text)
                address["lat"] = uView.getTag(R.id.tag_lat).toString()
                address["lon"] = uView.getTag(R.id.tag_lon).toString()
                address["city_id"] = uView.getTag(R.id.tag_cityid).toString()
                address["city"] = uView.getTag(R.id.tag_city).toString()
                address["label"] = uView.getTag(R.id.tag_label).toString()
                // The house entry is written only when its tag text is non-empty, and it is not
                // part of the Point posted by the close button.
                if (uView.getTag(R.id.tag_house).toString().isNotEmpty()) {
                    address["house"] = uView.getTag(R.id.tag_house).toString()
                }
                // Places the cursor after the inserted suggestion text.
                root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).setSelection(
                    root.findViewById<AppCompatAutoCompleteTextView>(R.id.autocomplete).text.toString().length
                )
            }
        root.findViewById<Button>(R.id.button_close).setOnClickListener {
            // Posts only after a suggestion was picked, but the keyboard is hidden and the dialog
            // closes in either case.
            if (address.isNotEmpty()) EventBus.getDefault().post(
                AutocompleteEvent(
                    Point(
                        address["city_id"],
                        address["city"],
                        address["label"],
                        address["lat"],
                        address["lon"]
                    )
                )
            )
            UiUtils.hideKeyboard(requireActivity(), root.findViewById(R.id.autocomplete))
            dismiss()
        }
        builder.setView(root)
        return builder.create()
    }

    companion object {

        fun newInstance(currentDriver: CurrentDriver, forOrders: Boolean): AutocompleteTextDialog {
            val f = AutocompleteTextDialog()
            f.currentDriver = currentDriver
            f.forOrders = forOrders
            return f
        }
    }
}
