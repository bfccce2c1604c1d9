/*
 * Asks for a cost in a single text field and hands the entered text to a DialogListener. The
 * listener comes from the secondary constructor or setListener and is read only when the positive
 * button is pressed. Creating the dialog schedules the soft keyboard to open on the field shortly
 * afterwards, and both buttons hide it again. The positive button does not close the dialog, so
 * the listener decides when to dismiss it.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.dorlato.driver.R
import com.dorlato.driver.utils.UiUtils

class UpdateOrderCostDialog : DialogFragment {
    lateinit var root: View
    private var listener: DialogListener? = null

    interface DialogListener {
        fun onSuccess(mileage: String?)
    }

    fun getListener(): DialogListener? {
        return listener
    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }



    constructor() : super()

    constructor (listener: DialogListener) : this() {
        this.listener = listener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //inflate Layout
        val inflater = requireActivity().layoutInflater
        root = inflater.inflate(R.layout.dialog_update_cost, null)

        root.findViewById<Button>(R.id.positive_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Blankness is judged after trimming, so a field of only spaces gets the error
                // instead of reaching the listener, while non-blank text is passed on untrimmed,
                // e.g. " 120 " arrives with its spaces.
                if (root.findViewById<EditText>(R.id.et_cost).text.toString().trim().isNotEmpty()) {
                    // Hide Keyboard
                    UiUtils.hideKeyboard(activity, root.findViewById<EditText>(R.id.et_cost))

                    if (getListener() != null) {
                        getListener()?.onSuccess(root.findViewById<EditText>(R.id.et_cost).text.toString())
                    }
                } else {
                    root.findViewById<EditText>(R.id.et_cost).error = getString(R.string.error_edittext_empty)
                }
            }
        })
        root.findViewById<Button>(R.id.negative_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide Keyboard
                UiUtils.hideKeyboard(activity, root.findViewById<EditText>(R.id.et_cost))

                dismiss()
            }
        })


        // OpenKeyboard
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                // This runs 200 ms after creation, when the fragment may already be detached;
                // without the check requireActivity would throw.
                if (!isAdded) return
                root.findViewById<EditText>(R.id.et_cost).requestFocus()
                val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(root.findViewById<EditText>(R.id.et_cost), InputMethodManager.SHOW_FORCED)
            }

        }, 200)


        // Building
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity as Context)
        builder.setView(root)
        val dialog: AlertDialog = builder.create()
        // Taps outside do not close it, so the entry is only abandoned through the negative button
        // or back.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
