/*
 * Shows one trip's details and lets the driver start it. Dagger injects a presenter bound to this
 * view through TripInfoModule(this). initViews wires the controls and requests the trip by the
 * "trip_id" argument. The presenter then calls back showProgressDialog, showData, showAddressList,
 * showSegmentList and, after a start request, onTripStart. The header-elevation scroll listener is
 * registered in onStart and removed in onStop. The start-trip bar stays hidden under WorkActivity
 * or when "only_view" is true.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.workscreen.WorkActivity
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list.OrderPointsAdapter
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di.DaggerTripInfoComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.di.TripInfoModule
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.TripPassengersFragment
import com.dorlato.driver.utils.DebouncingOnClickListener
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_trip_info.*

class TripInfoFragment : BaseFragment(), TripInfoContract.IView {

    companion object {
        /**
         * "trip_id" is later read with !!, so a null id fails on first use. Passing onlyView =
         * true keeps the start-trip bar hidden.
         */
        fun createInstance(
            tripId: String,
            onlyView: Boolean
        ): TripInfoFragment {
            val fragment = TripInfoFragment()
            val args = Bundle()
            args.putString("trip_id", tripId)
            args.putBoolean("only_view", onlyView)
            fragment.arguments = args
            return fragment
        }
    }

    // Must be injected before initViews runs, because initViews calls it immediately.
    @Inject
    lateinit var presenter: TripInfoPresenter
    private lateinit var adapter: OrderPointsAdapter

    // Starts empty so the adapter can be built before any data arrives; showAddressList replaces
    // it.
    private var addressList: List<TripAddress> = ArrayList()

    override fun layoutResId(): Int = R.layout.fragment_trip_info

    override fun initializeDaggerComponent() {
        // Casts the application to App to reuse its networkComponent, so any other Application
        // class would throw here.
        DaggerTripInfoComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .tripInfoModule(TripInfoModule(this))
            .build()
            .inject(this)
    }

    // Lifts the header above the content once it has been scrolled
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // Uses a 10 px threshold: scrollY 11 gives iv_exit's parent the space_small_ms elevation,
        // while 10 or less sets it back to 0.
        if (content.scrollY > 10) {
            (iv_exit.parent as View).elevation = requireActivity().resources.getDimensionPixelOffset(R.dimen.space_small_ms).toFloat()
        } else {
            (iv_exit.parent as View).elevation = 0f
        }
    }

    override fun initViews() {
        // Built from the still-empty list; the real points are swapped in later through
        // setAddressList.
        adapter = OrderPointsAdapter(activity, null, presenter.transformAddressToPointList(addressList), false, "MODE_NON_EDITABLE")

        rv_points.adapter = adapter
        rv_points.setHasFixedSize(true)

        presenter.initCurrentDriver(requireActivity())

        iv_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Handles only two hosts: anything that is not a WorkShiftActivity is cast to
        // WorkActivity.
        iv_exit.setOnClickListener {
            activity?.let {
                if (it is WorkShiftActivity) {
                    (it as WorkShiftActivity).showRootFragment()
                } else {
                    (it as WorkActivity).replaceMainFragment()
                }
            }
        }

        // The result of the start request comes back through onTripStart.
        btn_start_trip.setOnClickListener {
            UiUtils.hideKeyboard(activity)
            presenter.startTripRequest(arguments?.getString("trip_id")!!)
        }

        tv_passengers.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                val tripPassengersFragment = TripPassengersFragment()
                val args = Bundle()
                // Hands the same trip id to the passengers screen.
                args.putString("trip_id", arguments!!.getString("trip_id")!!)
                tripPassengersFragment.arguments = args
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                    .replace(R.id.fl_work_container, tripPassengersFragment, "ftTripPassengers")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()

                // Records the tag of the now-visible fragment in WorkShiftActivity's shared static
                // field, using the same tag as the replace call.
                WorkShiftActivity.shownFragment = "ftTripPassengers"
            }
        })

        // showProgressDialog checks the same condition, so loading never brings this bar back.
        if (requireActivity() is WorkActivity || requireArguments().getBoolean("only_view")) {
            bottom_container.visibility = View.GONE
        }

        swipe.setOnRefreshListener {
            presenter.requestTripInfo(
                requireArguments().getString("trip_id")!!
            )
        }

        // Initial load, which the swipe listener repeats on pull; showData stops the refresh
        // spinner.
        presenter.requestTripInfo(
            requireArguments().getString("trip_id")!!
        )
    }

    // Casts without a check, so this relies on the start button appearing only under
    // WorkShiftActivity, where the bottom bar is not hidden.
    override fun onTripStart() {
        (requireActivity() as WorkShiftActivity).replaceMainTripExecutingFragment()
    }

    // true hides the content and shows the LOADING state; false shows the content and hides the
    // dialog. The bottom bar follows only when it is allowed at all.
    override fun showProgressDialog(enabled: Boolean) {
        if (enabled) {
            content.visibility = View.GONE

            if (requireActivity() !is WorkActivity && !requireArguments().getBoolean("only_view")) {
                bottom_container.visibility = View.GONE
            }

            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
        } else {
            content.visibility = View.VISIBLE

            if (requireActivity() !is WorkActivity && !requireArguments().getBoolean("only_view")) {
                bottom_container.visibility = View.VISIBLE
            }

            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
        }
    }

    override fun showAddressList(addressList: ArrayList<TripAddress>) {
        this.addressList = addressList
        // Keeps the raw addresses and passes their presenter-mapped points to the adapter.
        adapter.setAddressList(presenter.transformAddressToPointList(this.addressList))
    }

    @SuppressLint("InflateParams")
    override fun showSegmentList(segmentList: List<Segment>, currency: String, totalSeatsCount: Int) {
        // Clears the old cards first, so a refresh does not add duplicates.
        layout_segments.removeAllViews()
        // Each card reads addressList[0] as the origin and addressList[1] as the destination, so
        // every segment needs at least two addresses.
        segmentList.forEachIndexed { index, segment ->
            val segmentCard = requireActivity().layoutInflater.inflate(R.layout.item_trip_route_filled, null, false)
            (segmentCard.findViewById<TextView>(R.id.tv_route)).text = getString(
                R.string.trip_address_selector_segmentable,
                segment.addressList[0].city,
                segment.addressList[0].street,
                segment.addressList[0].house,
                segment.addressList[1].city,
                segment.addressList[1].street,
                segment.addressList[1].house
            )
            (segmentCard.findViewById<TextView>(R.id.tv_cost)).text = "${Round.getCostInteger(segment.segmentCost)} $currency"
            (segmentCard.findViewById<TextView>(R.id.tv_seats)).text = "${segment.seats}/$totalSeatsCount"

            // For three segments indices.last is 2, so only the third card hides its divider.
            if (index == segmentList.indices.last) {
                segmentCard.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            }

            layout_segments.addView(segmentCard)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is never registered twice.
        content.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        content.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun showData(passengerCount: Int, departure: String, comment: String) {

        // An empty comment hides the comment's whole parent row, not just the text.
        if (comment.isEmpty()) {
            (tv_comment.parent as View).visibility = View.GONE
        } else {
            tv_comment.text = comment
            (tv_comment.parent as View).visibility = View.VISIBLE
        }

        tv_departure.text = departure
        tv_passengers.text = getString(R.string.passengers_total, passengerCount)

        // Ends a pull-to-refresh started by the swipe listener; the null check covers a missing
        // swipe view.
        if (swipe != null && swipe.isRefreshing) {
            swipe.isRefreshing = false
        }
    }
}
