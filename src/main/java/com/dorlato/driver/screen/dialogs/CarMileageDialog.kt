/*
 * Shows a mileage input dialog. Its positive button passes the typed text to the caller's
 * DialogListener, and its negative button hides the keyboard and dismisses the dialog. Shortly
 * after creation the field gets focus and the keyboard is forced open.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.dorlato.driver.R
import com.dorlato.driver.utils.UiUtils

class CarMileageDialog: DialogFragment() {

    lateinit var root: View
    /**
     * Must be assigned before the positive button is pressed, or the lateinit access throws.
     */
    lateinit var listener: DialogListener
    interface DialogListener {
        fun onSuccess(mileage:String?)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        root = inflater.inflate(R.layout.dialog_mileage, null)
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogStyle)
        root.findViewById<Button>(R.id.positive_button).setOnClickListener {
            val mileage = root.findViewById<EditText>(R.id.et_mileage).text.toString()
            // Whitespace-only input counts as empty and shows an error instead. On success the
            // untrimmed text is passed on, and the dialog stays open for the listener to close.
            if(mileage.trim().isNotEmpty()){
                UiUtils.hideKeyboard(activity, root.findViewById(R.id.et_mileage))
                listener.onSuccess(root.findViewById<EditText>(R.id.et_mileage).text.toString())
            }else{
                root.findViewById<EditText>(R.id.et_mileage).error = getString(R.string.error_edittext_empty)
            }
        }
        root.findViewById<Button>(R.id.negative_button).setOnClickListener {
            UiUtils.hideKeyboard(requireActivity(), root.findViewById(R.id.et_mileage))
            dismiss()
        }
        builder.setView(root)
        // Runs 200 ms later rather than immediately. The isAdded check skips focusing and showing
        // the keyboard if the fragment was removed in the meantime.
        Handler().postDelayed({
            if (!isAdded) return@postDelayed
            root.findViewById<EditText>(R.id.et_mileage).requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(root.findViewById(R.id.et_mileage), InputMethodManager.SHOW_FORCED)
        }, 200)
        return builder.create()
    }
}
