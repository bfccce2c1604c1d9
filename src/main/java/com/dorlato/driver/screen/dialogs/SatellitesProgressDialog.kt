/*
 * Shows a dialog with a custom layout holding a message and two buttons, and passes the clicks to
 * an optional DialogListener. The positive button calls onSuccess if a listener exists and
 * otherwise dismisses the dialog. The negative button only calls onCancel, so closing the dialog
 * in that case is up to the listener. setMessage can change the text once onCreateDialog has
 * inflated root.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.dorlato.driver.R
import kotlinx.android.synthetic.main.dialog_sattelites.view.*

class SatellitesProgressDialog() : DialogFragment() {

    interface DialogListener {
        fun onSuccess()
        fun onCancel()
    }

    var listener: DialogListener? = null

    lateinit var root: View

    // A listener passed here is lost if the framework recreates the fragment through the
    // no-argument constructor.
    constructor(listener: DialogListener) : this() {
        this.listener = listener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        root = requireActivity().layoutInflater.inflate(R.layout.dialog_sattelites, null)

        val builder = AlertDialog.Builder(requireActivity() as Context, R.style.DialogStyle)

        root.positive_button.setOnClickListener { _ ->
            if (listener != null) {
                listener?.onSuccess()
            } else {
                dismiss()
            }
        }
        root.negative_button.setOnClickListener {
            listener?.onCancel()
        }
        builder.setView(root)
        val dialog: AlertDialog = builder.create()
        return dialog
    }

    // Before onCreateDialog runs, root is uninitialized and the access throws. The catch prints
    // the error, and the message is dropped.
    fun setMessage(message: String?) {
        try {
            root.tv_message.text = message
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.dismiss()
    }
}
