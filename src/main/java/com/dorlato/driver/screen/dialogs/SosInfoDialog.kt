/*
 * Shows the details of an SOS record in a bottom sheet. The record is taken from the listener and
 * shown as its date, car data, address and a static map image with the driver position and the SOS
 * point. One button starts navigation to that point and the other asks the listener to remove the
 * record. setupDialog inflates and fills the view. onCreateDialog adds a show listener that
 * expands the sheet to the screen height minus a top offset. Without a listener the text fields
 * stay unfilled.
 */
package com.dorlato.driver.screen.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.DarkwingDuck
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.utils.MapHelper
import kotlinx.android.synthetic.main.dialog_sos_info.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SosInfoDialog() : BottomSheetDialogFragment() {

    companion object {

        /**
         * Percent of the screen height left uncovered above the sheet.
         */
        const val HEIGHT_PERCENT_OFFSET_TOP = 10

    }

    private lateinit var root: View

    private var listener: SosInfoListener? = null

    interface SosInfoListener {

        fun getSosInfo(): DarkwingDuck

        fun getDriverPosition(): LatLng

        fun getMapType(): Int

        fun removeDriverInfo()

    }

    constructor(listener: SosInfoListener) : this() {
        this.listener = listener
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        // The inflated view's parent is the sheet container, which is made transparent so that
        // only the layout's own background is drawn.
        root = View.inflate(context, R.layout.dialog_sos_info, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )

        // The key release is handled, so one back press dismisses the sheet once. Other keys fall
        // through to default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }

        // Dismisses the sheet, then launches navigation from the driver position to a single point
        // built from the record's lat and lon as strings.
        root.btn_navigate.setOnClickListener { _ ->
            listener?.getSosInfo()?.let {
                dismiss()
                MapHelper.intentToNavigator(
                    requireActivity() as Context,
                    listener!!.getMapType(),
                    listener!!.getDriverPosition(),
                    listOf(
                        Point("${it.lat}", "${it.lon}")
                    )
                )
            }
        }

        root.btn_delete.setOnClickListener {
            listener!!.removeDriverInfo()
            dismiss()
        }

        // Date reads timerHelp as epoch milliseconds, and the format uses the default locale for
        // the month name.
        listener?.getSosInfo()?.let { sosInfo ->
            root.tv_date.text = SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault())
                .format(Date(sosInfo.timerHelp))

            root.tv_car.text = sosInfo.carData

            root.tv_address.text = sosInfo.address

            // The map image URI is built from the driver position and the SOS point.
            root.iv_map.setImageURI(
                MapHelper.showYandexStaticMap(
                    null,
                    listener!!.getDriverPosition(),
                    listOf(
                        Point("${sosInfo.lat}", "${sosInfo.lon}")
                    ),
                    2
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet fully expanded instead of collapsed
        dialog.setOnShowListener { dialog1 ->
            val bottomSheet = (dialog1 as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            setupFullHeight(bottomSheet as View)
            // With collapsing skipped, a downward drag hides the sheet instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        // Integer math multiplies before dividing. For a 2000 px screen the offset is 200, which
        // leaves a height of 1800.
        val offsetY = (screenHeight * HEIGHT_PERCENT_OFFSET_TOP / 100)
        val height = screenHeight - offsetY
        val bottomSheetBehavior = bottomSheet.layoutParams
        bottomSheetBehavior.height = height
        bottomSheet.layoutParams = bottomSheetBehavior
    }
}
