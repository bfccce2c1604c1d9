/*
 * Shows a trip's passengers stop by stop. initViews reads the trip id, initialises the presenter
 * with the activity and fills a spinner with the trip's addresses. Each spinner selection either
 * shows an empty-list message or rebuilds a pager with up to two tabs, boarding and leaving, each
 * backed by a TripPassengersTabFragment. A "page" argument taken once from the bundle chooses the
 * tab opened first. The add button opens a dialog that creates a passenger for this trip.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di.DaggerTripPassengersComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.di.TripPassengersModule
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog.PassengerCreateDialog
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.list.TripAddressAdapter
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.TripPassengersTabFragment
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.ext.hide
import com.dorlato.driver.utils.ext.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_trip_passengers.*
import kotlinx.android.synthetic.main.item_custom_tab.view.*

class TripPassengersFragment : BaseFragment(), TripPassengersContract.IView {

    // Pager adapter for the selected stop; it is replaced each time the spinner selection changes.
    var adapter: TripPassengersFragmentPagerAdapter? = null
    var tripId: String = ""
    private var pendingPage = 0

    @Inject
    lateinit var presenter: TripPassengersPresenter

    //init
    override fun initializeDaggerComponent() {
        // Passing this fragment to TripPassengersModule is what lets the injected presenter
        // receive it as its view.
        DaggerTripPassengersComponent.builder()
            .networkComponent((requireActivity().application as App).networkComponent)
            .tripPassengersModule(TripPassengersModule(this)).build().inject(this)
    }

    override fun initViews() {
        // The fragment needs a "trip_id" argument; without one the non-null assertion throws here.
        tripId = requireArguments().getString("trip_id")!!
        // This must run before any spinner selection, because the price formatting in
        // getTripClientWithAddressList reads the driver and context set here.
        presenter.initCurrentDriver(requireActivity())
        iv_back.setOnClickListener { requireActivity().onBackPressed() }
        fab_add_passenger.setOnClickListener {
            val dialog = PassengerCreateDialog.createInstance(tripId)
            dialog.show(requireActivity().supportFragmentManager, "dCreateTripPassenger")
        }
        val adapterList = presenter.getAddressList(tripId)
        // This local spinner adapter shadows the adapter field, which holds the pager adapter.
        val adapter = TripAddressAdapter(
            requireActivity(),
            R.layout.item_spinner_trip_passengers_holder,
            adapterList.toTypedArray()
        )
        adapter.setDropDownViewResource(R.layout.item_spinner_segment_list)
        segment_selector.adapter = adapter
        segment_selector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // pos indexes adapterList, the same list given to the spinner adapter, so both
                // stay aligned.
                setupTabView(adapterList[pos])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // The page argument is kept until the pager has an adapter and is then removed from the
        // bundle; trip_id has already been read above.
        arguments?.let {
            pendingPage = it.getInt("page", 0)
            it.remove("page")
        }
    }

    @SuppressLint("InflateParams")
    private fun setupTabView(address: TripAddress) {
        // The address's pointId is passed as the address key. This call also fills each client's
        // price, but only its emptiness is used here.
        if (presenter.getTripClientWithAddressList(tripId, address.pointId).isEmpty()) {
            trip_passenger_tabs.hide()
            view_pager.hide()
            UiUtils.changeFullscreenDialogState(
                fullscreen_dialog, "WARNING", null, getString(R.string.error_empty_list)
            )
        } else {
            val tabList = arrayListOf<Pair<String, String>>()
            val enteringList = presenter.getClientEnteringList(tripId, address.pointId)
            val outingList = presenter.getClientOutList(tripId, address.pointId)
            trip_passenger_tabs.show()
            view_pager.show()
            UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            // countTabs always equals tabList.size, from 0 to 2. For example, with no boarding
            // clients and some leaving ones it is 1, and tab 0 is CLIENT_OUT.
            var countTabs = 0
            if (enteringList.isNotEmpty()) {
                tabList.add(CLIENT_IN to requireActivity().getString(R.string.passengers_included))
                countTabs++
            }
            if (outingList.isNotEmpty()) {
                countTabs++
                tabList.add(CLIENT_OUT to requireActivity().getString(R.string.passengers_out))
            }
            adapter = TripPassengersFragmentPagerAdapter(
                childFragmentManager, countTabs, tripId, address.pointId, tabList
            )
            view_pager.adapter = adapter
            // setupWithViewPager builds one tab per adapter page, so tabCount matches tabList
            // below.
            trip_passenger_tabs.setupWithViewPager(view_pager)
            adapter?.notifyDataSetChanged()
            // The pending page applies only to the first built pager. It is reset to 0 so that
            // later stop changes open the first tab.
            view_pager.currentItem = pendingPage
            pendingPage = 0
            // Each tab gets a custom view titled from tabList at the same index, which the adapter
            // also uses for that page.
            repeat(trip_passenger_tabs.tabCount) { index ->
                val tab = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.item_custom_tab, null)
                tab.tab_name.text = tabList[index].second
                tab.tab_name.isSelected = true
                trip_passenger_tabs.getTabAt(index)!!.customView = tab
            }
        }
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_trip_passengers
    }

    companion object {
        const val CLIENT_IN = "IN"
        const val CLIENT_OUT = "OUT"
    }

    // tabCount must not exceed tabList.size, or getItem fails on the index. A null fm throws at
    // construction.
    class TripPassengersFragmentPagerAdapter(
        fm: FragmentManager?,
        private val tabCount: Int,
        val tripId: String,
        private val addressId: String,
        private val tabList: ArrayList<Pair<String, String>>
    ) : FragmentStatePagerAdapter(fm!!) {
        /**
         * The tab's type, CLIENT_IN or CLIENT_OUT, tells the tab fragment which client list to
         * show for this address.
         */
        override fun getItem(position: Int): Fragment {
            val tabData = tabList[position]
            return TripPassengersTabFragment.createInstance(tripId, addressId, tabData.first)
        }

        override fun getCount(): Int = tabCount
    }
}
