/*
 * Shows a confirm/cancel dialog whose text comes from the title field and whose confirm button
 * calls back into a DialogListener. The title must be set before onCreateDialog runs, since it is
 * read only while the view is built; the listener is looked up at click time. Both buttons close
 * the dialog, but only confirm notifies the listener, before dismissing.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorlato.driver.R

class TwoButtonsDialog : DialogFragment() {

    lateinit var root: View
    private var listener: DialogListener? = null
    private var title: String? = null

    interface DialogListener {
        fun onConfirm()
    }

    fun getListener(): DialogListener? {
        return listener
    }

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //inflate Layout
        val inflater = requireActivity().layoutInflater
        // Inflated without a parent because AlertDialog supplies the container through setView
        // below, hence the suppressed lint warning.
        root = inflater.inflate(R.layout.dialog_continue, null)

        // Building
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity as Context, R.style.DialogStyle)

        val title = root.findViewById<TextView>(R.id.title)
        // Reads the field through getTitle because the local val above shadows its name; a null
        // title leaves the TextView empty.
        title.text = getTitle()

        root.findViewById<Button>(R.id.btn_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener runs before dismissal, so it still sees the dialog on screen; with
                // no listener set the click only closes it.
                getListener()?.onConfirm()
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

        })

        root.findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }

        })


        builder.setView(root)
        return builder.create()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dialog.dismiss()
    }

    /**
     * Commits with state loss allowed so that showing after the host has saved its state does not
     * throw; any exception from the transaction is printed instead of propagating.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
