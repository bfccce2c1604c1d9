/*
 * Fragment for a trip in progress, injected with ActiveTripPresenter through a Dagger component
 * built on the app's network component and an ActiveTripModule holding this view. initViews asks
 * the presenter for the current driver, fills a read-only points list and binds three actions.
 * Finish opens a confirmation dialog and then sends a status change. Navigation asks the presenter
 * to prepare points and later gets showNavigation. Trip info opens TripInfoFragment over the work
 * container. The presenter calls back through showAddresses, onTripComplete and showNavigation.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.dialogs.TwoButtonsDialog
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity
import com.dorlato.driver.screen.workshiftscreen.activeorder.orderinfo.list.OrderPointsAdapter
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di.ActiveTripModule
import com.dorlato.driver.screen.workshiftscreen.trips.active_trip.di.DaggerActiveTripComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_info.TripInfoFragment
import com.dorlato.driver.utils.MapHelper
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.ext.setVisibility

import javax.inject.Inject

class ActiveTripFragment : BaseFragment(), ActiveTripContract.IView {

    /**
     * lateinit, so injection must run before initViews or any callback reads it.
     */
    @Inject
    lateinit var presenter: ActiveTripPresenter
    private lateinit var adapter: OrderPointsAdapter
    /**
     * Starts empty, so the adapter built in initViews shows no points until showAddresses supplies
     * them.
     */
    private var addressList: List<TripAddress> = ArrayList()

    override fun layoutResId(): Int {
        return R.layout.fragment_trip_active
    }

    override fun initializeDaggerComponent() {
        DaggerActiveTripComponent.builder()
                .networkComponent((requireActivity().application as App).networkComponent)
                .activeTripModule(ActiveTripModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        presenter.initCurrentDriver(requireActivity())


        // The presenter converts trip addresses into the Point list that OrderPointsAdapter
        // expects; the string argument selects its non-editable mode.
        adapter = OrderPointsAdapter(activity, null, presenter.transformAddressToPointList(addressList), false, "MODE_NON_EDITABLE")

        requireView().findViewById<RecyclerView>(R.id.rv_points).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_points).setHasFixedSize(true)
        requireView().findViewById<TextView>(R.id.tv_next).text = getString(R.string.activeorder_finish)
        requireView().findViewById<LinearLayout>(R.id.ll_next).setBackgroundColor(ResourcesCompat.getColor(resources,
                R.color.own_order_active, requireActivity().theme))

        // The status change is only sent from the dialog's confirm handler; the dialog cannot be
        // dismissed by back or outside touch, so the driver must choose a button.
        requireView().findViewById<LinearLayout>(R.id.ll_next).setOnClickListener {
            val twoButtonsDialog = TwoButtonsDialog()
            twoButtonsDialog.setListener(object : TwoButtonsDialog.DialogListener {
                override fun onConfirm() {
                    changeButtonState(1)
                    Tools.generateUUID()
                    // status id sent when the driver confirms finishing the trip
                    presenter.changeTripStatus("37")

                }
            })
            twoButtonsDialog.setTitle(getString(R.string.order_status_confirm_finish))
            twoButtonsDialog.isCancelable = false
            twoButtonsDialog.show(requireFragmentManager(), "dContinueDialog")
        }

        requireView().findViewById<LinearLayout>(R.id.ll_navi).setOnClickListener {
            presenter.prepareNavigation()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_order_info).setOnClickListener {
            // The info screen is added on top of the current one, not replacing it, and is put on
            // the back stack so back returns here; commitAllowingStateLoss lets the commit go
            // through even after state has been saved.
            requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .add(R.id.fl_work_container, TripInfoFragment.createInstance(presenter.getActiveTrip().tripId, true), "ftTripInfo")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()

            // Records the tag of the fragment now on top in WorkShiftActivity's shared static
            // field.
            WorkShiftActivity.shownFragment = "ftTripInfo"
        }

        presenter.getActiveTrip()

    }

    /**
     * State 1 shows and enables the finish button and hides the progress bar; any other value
     * hides and disables the button and shows the progress bar.
     */
    fun changeButtonState(state: Int) {
        // Posted to the UI thread so callers on any thread can use it.
        requireActivity().runOnUiThread {
            // requireView throws IllegalStateException once the view is gone; that and any other
            // exception is printed and dropped.
            try {
                requireView().findViewById<ProgressBar>(R.id.pbar_next).setVisibility(state != 1)
                requireView().findViewById<LinearLayout>(R.id.ll_next).setVisibility(state == 1)
                requireView().findViewById<LinearLayout>(R.id.ll_next).isEnabled = state == 1
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

    /**
     * The activity is told to swap its main fragment, leaving this screen.
     */
    override fun onTripComplete() {
        (requireActivity() as WorkShiftActivity).replaceMainFragment()
    }

    override fun showAddresses(addressList: ArrayList<TripAddress>) {
        this.addressList = addressList
        // The stored list is converted again into points, and the adapter's contents are swapped
        // for them.
        adapter.setAddressList(presenter.transformAddressToPointList(addressList))
    }

    override fun showNavigation(addressList: ArrayList<Point>, map: Int) {
        // Throws NullPointerException if App.getWorkerLocation() is still null.
        MapHelper.intentToNavigator(requireActivity(), map, App.getWorkerLocation()!!, addressList)
    }
}
