/*
 * Shows the clients of one trip in a list, filtered by an address and a tab type that arrive as
 * fragment arguments from createInstance. The fragment builds its Dagger component to get a
 * presenter bound to itself as the view. During initViews it reads its arguments, sets up the
 * adapter and divider, then asks the presenter to load the current driver and, after that, to
 * build the list. The presenter answers synchronously through showClientList, which replaces the
 * adapter's items.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.dorlato.driver.App
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.screen.base.fragments.BaseFragment
import com.dorlato.driver.screen.base.views.DividerItemDecorator
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di.DaggerTripPassengersTabComponent
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.di.TripPassengersTabModule
import com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab.list.TripClientAdapter

import kotlinx.android.synthetic.main.fragment_trip_passengers_tab.*

import javax.inject.Inject

class TripPassengersTabFragment : BaseFragment(), TripPassengersTabContract.IView {

    private val clientList = listOf<TripClient>()
    var tripId = ""
    lateinit var adapter: TripClientAdapter
    private var addressId = ""
    private var tabType = ""

    companion object {
        /**
         * The three bundle keys must match the ones read in initViews, where a missing value
         * throws because of the non-null assertions.
         */
        fun createInstance(tripId: String, addressId: String, tabType: String): TripPassengersTabFragment {
            val fragment = TripPassengersTabFragment()
            val bundle = Bundle()
            bundle.putString("trip_id", tripId)
            bundle.putString("address_id", addressId)
            bundle.putString("tab_type", tabType)

            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    internal lateinit var presenter: TripPassengersTabPresenter

    override fun layoutResId(): Int {
        return R.layout.fragment_trip_passengers_tab
    }

    override fun initializeDaggerComponent() {
        DaggerTripPassengersTabComponent.builder()
                .networkComponent((requireActivity().application as App).networkComponent)
                .tripPassengersTabModule(TripPassengersTabModule(this))
                .build()
                .inject(this)
    }

    override fun initViews() {
        tripId = requireArguments().getString("trip_id")!!
        addressId = requireArguments().getString("address_id")!!
        tabType = requireArguments().getString("tab_type")!!

        // The adapter starts from the empty clientList, and the real rows come later through
        // showClientList.
        adapter = TripClientAdapter(requireActivity(), clientList)
        rv_passengers.adapter = adapter
        val txtDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.divider)
        val decoration = DividerItemDecorator(txtDrawable, false, false)
        rv_passengers.addItemDecoration(decoration)

        // This call must come before prepareClientList, because the presenter reads the driver's
        // currency and the stored context when it prices each client.
        presenter.initCurrentDriver(requireActivity())

        presenter.prepareClientList(tripId, addressId, tabType)


    }

    override fun showProgressDialog(enabled: Boolean) {

    }

    override fun showClientList(list: List<TripClient>) {
        adapter.setItems(list)
    }


}
