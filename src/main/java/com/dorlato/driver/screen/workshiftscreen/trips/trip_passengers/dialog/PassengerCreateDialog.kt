/*
 * Shows a form for adding a passenger to the trip whose id is stored in the arguments. The dialog
 * gets its presenter injected, loads the current driver, then fills a segment spinner from the
 * presenter's segment list. Picking a segment or changing the seat count recomputes the total as
 * segment cost times seats. Confirm checks the fields, builds a TripClient from the inputs and the
 * selected segment, and hands it to the presenter, which reports back through showProgressDialog,
 * showSnackBar and onPassengerAdded.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.snackbar.Snackbar
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.screen.base.dialog.DaggerDialog
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di.DaggerPassengerCreateComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.di.PassengerCreateModule
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.list.SegmentAdapter
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils
import javax.inject.Inject

class PassengerCreateDialog : DaggerDialog(), PassengerCreateContract.IView {

    @Inject
    lateinit var presenter: PassengerCreatePresenter

    /**
     * Number of seats to reserve; it starts at 1, the minus button never takes it below 1, and the
     * plus button has no upper bound here.
     */
    private var seatsCount = 1
    private lateinit var root: View
    /**
     * Set to the first segment in initializeDialog before any listener can read it, then replaced
     * by the spinner; its id, start and end go into the TripClient.
     */
    private lateinit var selectedSegment: Segment

    override fun layoutResId() = R.layout.dialog_trip_add_passenger

    /**
     * Builds the component from the App's network component and a module that binds this dialog as
     * the view, then injects presenter; initializeDialog calls presenter, so injection has to come
     * first.
     */
    override fun initializeDaggerComponent() {
        DaggerPassengerCreateComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .passengerCreateModule(PassengerCreateModule(this)).build().inject(this)
    }

    override fun initializeDialog(view: View): Dialog {
        // Called before the spinner is filled, since the first selection calls showSeats, which
        // reads presenter.getCurrency().
        presenter.initCurrentDriver()
        root = view
        val builder = AlertDialog.Builder(requireActivity())
        // Touching the end drawable of the title closes the dialog
        root.findViewById<TextView>(R.id.tv_title).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Index 2 of compoundDrawables is the right-hand drawable, so only touches in a
                // strip at the right edge as wide as that icon count: with a 300 px title and a 48
                // px icon, an x of 252 or more dismisses.
                if (event.x >= root.findViewById<TextView>(R.id.tv_title).width - root.findViewById<TextView>(
                        R.id.tv_title
                    )
                        .compoundDrawables[2].bounds.width()
                ) {
                    dismiss();
                    return@setOnTouchListener true
                }
            }
            // Returning false leaves every other touch to the view's normal handling.
            return@setOnTouchListener false
        }
        root.findViewById<ImageButton>(R.id.btn_minus).setOnClickListener {
            // Stops at 1, so a passenger always reserves at least one seat.
            if (seatsCount > 1) {
                seatsCount--
                showSeats(seatsCount, selectedSegment)
            }
        }
        root.findViewById<ImageButton>(R.id.btn_plus).setOnClickListener {
            seatsCount++
            showSeats(seatsCount, selectedSegment)
        }

        // Done on the phone keyboard drops focus and hides the keyboard; other actions return
        // false and get the default handling.
        root.findViewById<AppCompatEditText>(R.id.et_phone).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                root.findViewById<AppCompatEditText>(R.id.et_phone).clearFocus()
                UiUtils.hideKeyboard(activity as Context, root.findViewById<AppCompatEditText>(R.id.et_phone))
                return@OnEditorActionListener true
            }
            false
        })

        root.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Any empty field blocks the request, but only the name and phone fields get an inline
            // error message.
            if (root.findViewById<AppCompatEditText>(R.id.et_last_name).text.isNullOrEmpty()
                || root.findViewById<AppCompatEditText>(R.id.et_name).text.isNullOrEmpty()
                || root.findViewById<AppCompatEditText>(R.id.et_phone).text.isNullOrEmpty()
            ) {
                if (root.findViewById<AppCompatEditText>(R.id.et_name).text.isNullOrEmpty()) {
                    root.findViewById<AppCompatEditText>(R.id.et_name).error =
                        getString(R.string.profile_empty)
                }
                if (root.findViewById<AppCompatEditText>(R.id.et_phone).text.isNullOrEmpty()) {
                    root.findViewById<AppCompatEditText>(R.id.et_phone).error =
                        getString(R.string.profile_empty)
                }
            } else {
                UiUtils.hideKeyboard(
                    activity as Context,
                    root.findViewById<AppCompatEditText>(R.id.et_phone)
                )

                // Text values are trimmed; the seat count and segment ids come from the dialog's
                // current state, and a null segment start or end or a missing trip id throws here.
                val client = TripClient().apply {
                    this.lastName =
                        root.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString()
                            .trim()
                    this.name = root.findViewById<AppCompatEditText>(R.id.et_name).text.toString()
                        .trim()
                    this.phone = root.findViewById<AppCompatEditText>(R.id.et_phone).text.toString()
                        .trim()
                    this.countOfReservedSeats = seatsCount
                    this.segmentId = selectedSegment.segmentId
                    this.addressIdStart = selectedSegment.start!!
                    this.addressIdEnd = selectedSegment.end!!
                    this.tripId = requireArguments().getString(
                        "trip_id"
                    )!!
                }
                presenter.createPassengerRequest(
                    client
                )
            }
        }

        // The segment list must hold at least one entry, since the first one is taken as the
        // initial selection.
        val tripId = requireArguments().getString("trip_id")!!
        val addressList = presenter.getSegmentList(tripId).toTypedArray()
        selectedSegment = addressList[0]
        // The adapter gets each segment's label from the presenter through the listener.
        val adapter = SegmentAdapter(
            requireActivity(),
            R.layout.item_spinner_trip_passengers_holder,
            addressList,
            object : SegmentAdapter.SegmentListener {
                override fun getSegmentLabel(segmentId: String): String =
                    presenter.getSegmentLabel(segmentId)

            }
        )
        adapter.setDropDownViewResource(R.layout.item_spinner_segment_list)
        root.findViewById<Spinner>(R.id.segment_selector).adapter = adapter
        root.findViewById<Spinner>(R.id.segment_selector).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // position indexes addressList directly because the same array backs the
                    // adapter.
                    selectedSegment = addressList[position]
                    showSeats(seatsCount, selectedSegment)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }

        builder.setView(view)
        return builder.create()
    }

    private fun showSeats(seats: Int, segment: Segment) {
        // Keeps the field in step with the value shown.
        seatsCount = seats
        root.findViewById<TextView>(R.id.et_count).text = seats.toString()
        // The total is segment cost times seats, passed through Round.getCostInteger: a cost of
        // 150 with 3 seats passes 450, which is then formatted with the presenter's currency.
        root.findViewById<TextView>(R.id.tv_total_value).text =
            UiUtils.getCostWithCurrency(
                requireActivity(),
                Round.getCostInteger(segment.segmentCost * seats),
                presenter.getCurrency()
            )
    }

    override fun showProgressDialog(flag: Boolean) {
        // While a request runs, the dialog cannot be cancelled and confirm is disabled, so another
        // tap cannot send a second request; false restores both.
        isCancelable = !flag
        root.findViewById<Button>(R.id.btn_confirm).isEnabled = !flag
    }

    override fun showSnackBar(resId: Int) {
        Snackbar.make(root, getString(resId), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Closes the dialog, then inside WorkShiftActivity shows the trip info for the same trip id;
     * any other host just goes back.
     */
    override fun onPassengerAdded() {
        dialog?.dismiss()
        if (requireActivity() is WorkShiftActivity) {
            (requireActivity() as WorkShiftActivity).replaceTripInfoFragment(
                arguments?.getString("trip_id")!!,
                false
            )
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Resizes the dialog window when the soft keyboard is shown
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialog.dismiss()
    }

    companion object {

        /**
         * Stores the trip id under "trip_id", the key that initializeDialog and onPassengerAdded
         * read back, and both throw if it is absent.
         */
        fun createInstance(tripId: String): PassengerCreateDialog {
            return PassengerCreateDialog().apply {
                arguments = Bundle().apply {
                    putString("trip_id", tripId)
                }
            }
        }
    }

}
