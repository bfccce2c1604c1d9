/*
 * Shows a custom-layout dialog with an info text and a single button whose label is supplied by
 * the caller. The text and label are set through a constructor and copied into the views when
 * onCreateDialog builds the dialog. Pressing the button notifies the optional confirm listener and
 * then dismisses the dialog.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorlato.driver.R

class AmountFailedDialog() : DialogFragment() {

    var buttonText: String? = null
    var text: String? = null
    var listener: OnConfirmListener? = null
    lateinit var root: View


    interface OnConfirmListener{
        fun onConfirm()
    }

    /**
     * Without a listener the button only dismisses the dialog.
     */
    constructor(text: String?, buttonText: String?) : this() {
        this.text = text
        this.buttonText = buttonText
    }

    constructor(text: String?, buttonText: String?, listener: OnConfirmListener) : this() {
        this.listener = listener
        this.text = text
        this.buttonText = buttonText
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = requireActivity().layoutInflater.inflate(R.layout.dialog_failed_amount, null)
        val builder = AlertDialog.Builder(requireActivity())
        root.findViewById<Button>(R.id.btn_paid).text = buttonText
        root.findViewById<TextView>(R.id.tv_info).text = text

        // The listener is notified before dismiss, so its callback runs while the fragment is
        // still attached.
        root.findViewById<Button>(R.id.btn_paid).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        builder.setView(root)
        return builder.create()
    }
}
