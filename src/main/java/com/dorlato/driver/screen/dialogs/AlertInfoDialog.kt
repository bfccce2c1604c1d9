/*
 * Shows a custom-layout alert with a title text and one continue button that calls the listener's
 * onCancel and then dismisses. Set title before the dialog is created, because onCreateDialog
 * reads it only once. setMessage can change the text only after onCreateDialog has set root. show
 * adds the fragment with a state-loss-tolerant commit instead of the default commit.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorlato.driver.R

class AlertInfoDialog() : DialogFragment() {

    /**
     * Copied into the text view only during onCreateDialog, so later changes need setMessage.
     */
    var title: String? = null
    var listener: DialogListener? = null
    lateinit var root: View


    constructor(listener: DialogListener) : this() {
        this.listener = listener
    }

    interface DialogListener{
        fun onCancel()
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = requireActivity().layoutInflater.inflate(R.layout.dialog_alertinfo, null)
        val builder = AlertDialog.Builder(activity)

        val messageTv = root.findViewById<TextView>(R.id.tv_title)
        messageTv.text = title

        val continueBtn = root.findViewById<Button>(R.id.continue_button)
        continueBtn.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        builder.setView(root)
        return builder.create()
    }

    /**
     * Only valid after onCreateDialog, since root is lateinit and throws
     * UninitializedPropertyAccessException if read earlier.
     */
    fun setMessage(message : String?){
        root.findViewById<TextView>(R.id.tv_title).text = message
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.dismiss()
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity state is saved; an
     * IllegalStateException from the transaction is only printed, and the dialog is not shown.
     */
    override fun show(fm : FragmentManager, tag: String?){
        try {
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }catch (e: IllegalStateException){
            e.printStackTrace()
        }
    }
}
