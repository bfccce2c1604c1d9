/*
 * Displays a waiting message with one button that reports to a DialogListener through onCancel,
 * leaving the dialog open so the listener decides when to close it. The instance is retained
 * across configuration changes, which keeps the listener field. setMessage writes into the
 * inflated root, so it may only be called after onCreateDialog has run.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.dorlato.driver.R

class WaitingDialog : DialogFragment {

    lateinit var root: View
    private var listener: DialogListener? = null

    interface DialogListener {
        fun onCancel()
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
        setRetainInstance(true)
        //inflate Layout
        val inflater = requireActivity().layoutInflater
        root = inflater.inflate(R.layout.dialog_waiting, null)

        // Building
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())



        root.findViewById<Button>(R.id.continue_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (getListener() != null) {
                    getListener()?.onCancel()
                }
            }
        })


        builder.setView(root)
        return builder.create()
    }

    @SuppressLint("SetTextI18n")
    fun setMessage(message: String?, isFree: Boolean) {
        // A null message shows the literal text "null", because toString is called on the nullable
        // value.
        root.findViewById<TextView>(R.id.tv_message).text = message.toString()
        // The red colour is applied only for a non-free message and never reset, so a later call
        // with isFree true keeps the red text.
        if (!isFree) {
            root.findViewById<TextView>(R.id.tv_message).setTextColor(ResourcesCompat.getColor(resources, R.color.text_timer_red, requireActivity().theme))
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dialog.dismiss()
    }
}
