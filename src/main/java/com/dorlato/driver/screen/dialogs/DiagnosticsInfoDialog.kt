/*
 * Shows a diagnostics info bottom sheet that opens fully expanded, with a transparent container
 * behind its inflated layout, and closes on the back key. onCreate sets the style first,
 * onCreateDialog makes the sheet expand once shown, and setupDialog fills in its content.
 */
package com.dorlato.driver.screen.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorlato.driver.R

class DiagnosticsInfoDialog : BottomSheetDialogFragment() {

    private lateinit var root: View
    companion object {
        /**
         * Divisor used by setupFullHeight, leaving the top tenth of the screen uncovered by the
         * sheet.
         */
        const val HEIGHT_PERCENT_OFFSET_TOP = 10
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_diagnostics_info, null)
        // The root only gets a parent after setContentView, so the transparent background has to
        // be applied after this call.
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )
        dialog.setOnKeyListener { _, keyCode, keyEvent ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Dismisses on key release and consumes the event. The key press and all other
                    // keys return false and keep their default handling.
                    if (keyEvent.action == KeyEvent.ACTION_UP) {
                        dismiss()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet frame is looked up when the dialog is shown. skipCollapsed means
        // a downward drag does not stop at the collapsed state.
        dialog.setOnShowListener { bld ->
            val dialog = bld as BottomSheetDialog
            val bottomSheetView =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheetView!!).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For a display 2000 px tall, this gives 2000 - 2000 / 10 = 1800 px, and integer division
        // drops any remainder.
        val heightPx =
            displayMetrics.heightPixels - displayMetrics.heightPixels / HEIGHT_PERCENT_OFFSET_TOP
        bottomSheet.layoutParams.apply {
            height = heightPx
            bottomSheet.layoutParams = this
        }
    }
}
