/*
 * Shows a modal dialog with one radio button per item and reports the index of the checked button
 * to the listener when the select button is pressed. The caller must assign title, items and
 * listener before the dialog is created, since they are lateinit and are read in onCreateDialog
 * and onDismiss. Buttons are appended to rg_container in item order, so a child's position equals
 * its item index. getSelectedIndex reads the checked state back from those children at confirm
 * time. Dismissal is forwarded to the listener as well.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton

import androidx.fragment.app.DialogFragment

import com.dorlato.driver.R
import kotlinx.android.synthetic.main.dialog_radio_buttons.view.*

class RadioButtonPickerDialog<T> : DialogFragment() {

    interface PickerListener {

        fun onPickerConfirmClicked(selectedIndex: Int)

        fun onDismiss(dialog: DialogInterface?)
    }

    lateinit var title: String

    lateinit var items: List<T>

    // Index of the item checked on open; it must lie in 0 until items.size, or the cast of
    // getChildAt's result fails.
    var defItemNum: Int = 0

    lateinit var root: View

    lateinit var listener: PickerListener

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        root = requireActivity().layoutInflater.inflate(R.layout.dialog_radio_buttons, null)
        // The resolved theme attribute's data is used below as a color int, both for the disabled
        // tint and for the button text.
        val typedValue: TypedValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.text_main, typedValue, true)

        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogStyle)

        root.dialog_radio_title.text = title

        builder.setView(root)
            .setPositiveButton(R.string.btn_select) { dialog, _ ->
                listener.onPickerConfirmClicked(getSelectedIndex())
                dialog.dismiss()
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }

        val childCount = items.size
        for (i in 0 until (childCount)) {
            val button = RadioButton(activity as Context)
            // The label comes from the item's toString through the string template.
            button.text = "${items[i]}"

            // ColorStateList takes the first state set that matches, so disabled buttons get the
            // theme text color and enabled ones get the accent color.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            )

            val colors = intArrayOf(
                typedValue.data,
                requireActivity().resources.getColor(R.color.colorAccent)
            )

            val mList = ColorStateList(states, colors)
            button.buttonTintList = mList
            button.invalidate()

            button.setTextColor(typedValue.data)
            root.rg_container.addView(button)
        }

        (root.rg_container.getChildAt(defItemNum) as RadioButton).isChecked = true


        val dialog: AlertDialog = builder.create()
        // The button colors are set on show, because AlertDialog creates its buttons only when it
        // is shown.
        dialog.setOnShowListener {
            (this.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(requireActivity().resources.getColor(R.color.colorAccent))
            (this.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(requireActivity().resources.getColor(R.color.colorAccent))
        }
        return dialog
    }

    // Returns the position of the first checked child. For three items with the second checked,
    // the result is 1. If nothing is checked, it falls back to 0.
    private fun getSelectedIndex(): Int {
        for (i in 0 until (root.rg_container.childCount)) {
            if (((root.rg_container.getChildAt(i)) as RadioButton).isChecked) {
                return i
            }
        }
        return 0
    }

    // Calls the superclass first, then the listener, which must already be assigned here.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss(dialog)
        dialog.dismiss()
    }
}
