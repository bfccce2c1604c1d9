/*
 * Shows a modal for typing a code sent to a given phone number, with a button to request it again.
 * The phone number is reformatted for the description text. The Pinview reports a finished entry,
 * and both the entered code and resend presses go to the caller's DialogListener. After each
 * entered code or resend press, the pin boxes are cleared for the next attempt. root is set in
 * onCreateDialog and read by clearPinView, so clearing only works once the dialog view exists.
 */
package com.dorlato.driver.screen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dorlato.driver.R
import com.dorlato.driver.screen.base.views.Pinview

/**
 * The no-arg constructor leaves phone and listener unset; both must be assigned before
 * onCreateDialog, or reading them throws UninitializedPropertyAccessException. A dialog the system
 * rebuilds without them closes itself instead.
 */
class DialogSMS() : DialogFragment() {

    interface DialogListener {
        fun onResendPressed()
        fun onDataEntered(value: String?)
    }

    constructor(dialogPhone: String, dialogListener: DialogListener) : this() {
        phone = dialogPhone
        listener = dialogListener
    }

    lateinit var phone: String
    lateinit var listener: DialogListener

    lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance recreated by the system lacks the listener; with showsDialog off,
        // DialogFragment does not call onCreateDialog, so the unset phone is never read.
        if (!::listener.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = this.requireActivity().layoutInflater.inflate(R.layout.dialog_sms, null)
        val dialogBuilder = AlertDialog.Builder(this.activity as Context?)
        dialogBuilder.setView(root)

        // An empty phone leaves the description text as the layout defines it.
        if (phone.isNotEmpty()) {
            phone = PhoneNumberUtils.formatNumber(phone)
            // A leading plus is added because parsing with a null region needs the number to carry
            // its own country code.
            val format = "+${phone}"
            var formatB: String? = null
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val numberProto = phoneUtil.parse(format, null)
                formatB = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            // If parsing failed, the description falls back to the phone as formatted by
            // PhoneNumberUtils.
            if (formatB == null) root.findViewById<TextView>(R.id.tv_description).text =
                getString(R.string.entrance_registration_sms_inputcode_desctiption_text, phone)
            else root.findViewById<TextView>(R.id.tv_description).text =
                getString(R.string.entrance_registration_sms_inputcode_desctiption_text, formatB)
        }

        root.findViewById<Button>(R.id.btn_resent_code).setOnClickListener {
            // Clears the boxes before asking for a resend, so a partly typed old code does not
            // stay on screen.
            clearPinView()
            listener.onResendPressed()
        }

        root.findViewById<Pinview>(R.id.peet_code).setPinViewEventListener(object : Pinview.PinViewEventListener {
            override fun onDataEntered(pinView: Pinview, fromUser: Boolean) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(pinView.windowToken, 0)
                // The value is passed on before clearPinView runs, so the listener receives the
                // entered code rather than the emptied boxes.
                listener.onDataEntered(pinView.value)
                clearPinView()
            }
        })
        return dialogBuilder.create()
    }

    private fun clearPinView() {
        // Sends one delete key-up event through Pinview.onKey per slot, pinLength events in all,
        // with the currently focused child as the source view; for a pin length of 4, four deletes
        // are sent.
        for (q in 0 until root.findViewById<Pinview>(R.id.peet_code).pinLength)
            root.findViewById<Pinview>(R.id.peet_code).onKey(
                root.findViewById<Pinview>(R.id.peet_code).focusedChild,
                KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.dismiss()
    }

    /**
     * Commits allowing state loss so showing after the host has saved its state does not throw; a
     * caught IllegalStateException is printed and the dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
