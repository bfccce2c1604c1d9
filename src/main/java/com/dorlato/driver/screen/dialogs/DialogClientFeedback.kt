/*
 * Shows a modal that collects a star rating and a free-text comment and hands both to a listener.
 * onCreateDialog inflates one view, wires the rating bar, send button, close button and back key
 * to it, and returns a plain Dialog that hosts that view. The send button is enabled when the
 * rating is above zero and disabled when it returns to zero. The send button, the close button and
 * the back key each hide the keyboard for the comment field first, then dismiss with state loss
 * allowed.
 */
package com.dorlato.driver.screen.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorlato.driver.R
import com.dorlato.driver.utils.UiUtils
import kotlin.math.roundToInt

class DialogClientFeedback : DialogFragment() {

    /**
     * Receives the result of a send; when it is null, the send button still closes the dialog but
     * the rating and comment are dropped.
     */
    var listener: DialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = this.requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_client_feedback, null)
        // Anonymous Dialog subclass so that the back key hides the comment field's keyboard before
        // dismissing, rather than only closing the window.
        val dialog = object : Dialog(this.requireActivity()) {
            override fun onBackPressed() {
                UiUtils.hideKeyboard(this@DialogClientFeedback.activity as Context?, view.findViewById<AppCompatEditText>(R.id.et_comment))
                dismissAllowingStateLoss()
            }
        }
        dialog.setContentView(view)
        val builder = AlertDialog.Builder(this.activity as Context?)
        builder.setView(view)
        // Keeps the send button in step with the rating: any positive value enables it with the
        // green background, and a rating cleared back to zero disables it with the gray one.
        view.findViewById<RatingBar>(R.id.rating_bar_client).setOnRatingBarChangeListener { _, rating, _ ->
            if (rating > 0) {
                view.findViewById<Button>(R.id.btn_send_feedback).isEnabled = true
                view.findViewById<Button>(R.id.btn_send_feedback).background = ResourcesCompat.getDrawable(
                    requireActivity().resources,
                    R.drawable.custom_button_green,
                    requireActivity().theme
                )
            } else {
                view.findViewById<Button>(R.id.btn_send_feedback).isEnabled = false
                view.findViewById<Button>(R.id.btn_send_feedback).background = ResourcesCompat.getDrawable(
                    requireActivity().resources,
                    R.drawable.custom_button_gray,
                    requireActivity().theme
                )
            }
        }
        view.findViewById<Button>(R.id.btn_send_feedback)?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this.activity as Context?, view.findViewById<AppCompatEditText>(R.id.et_comment))
            }
            false
        }
        view.findViewById<Button>(R.id.btn_send_feedback).setOnClickListener {
            UiUtils.hideKeyboard(this.requireActivity(), view.findViewById<AppCompatEditText>(R.id.et_comment))
            // The float rating is rounded to the nearest Int, so 3.5 stars becomes 4 and 2.4
            // becomes 2; the comment text is passed as typed, possibly empty.
            listener?.onFeedbackSend(view.findViewById<RatingBar>(R.id.rating_bar_client).rating.roundToInt(),
                view.findViewById<AppCompatEditText>(R.id.et_comment).text.toString())
            dismissAllowingStateLoss()
        }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            UiUtils.hideKeyboard(this.requireActivity(), view.findViewById<AppCompatEditText>(R.id.et_comment))
            dismissAllowingStateLoss()
        }
        return dialog
    }

    interface DialogListener {
        fun onFeedbackSend(rating: Int, comment: String?)
    }

    /**
     * Adds the fragment with commitAllowingStateLoss so showing after the host has saved its state
     * does not throw; an IllegalStateException from the transaction is only printed, and the
     * dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
