/*
 * Loads a trip's clients for one address and tab type from the trip repository, and gives each
 * client a display price built from its segment's cost and the driver's currency.
 * initCurrentDriver stores the context, the current driver and the profile. It must run first,
 * because prepareClientList reads both the context and the lateinit driver.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.tab

import android.content.Context

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.trip.TripRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils

import javax.inject.Inject

class TripPassengersTabPresenter @Inject constructor(val view: TripPassengersTabContract.IView)
    : BasePresenter(), TripPassengersTabContract.IPresenter {

    private var context: Context? = null

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository
    private lateinit var currentDriver: CurrentDriver

    @Inject
    internal lateinit var profileRepository: ProfileRepository
    private lateinit var profile: Profile

    @Inject
    internal lateinit var tripRepository: TripRepository

    override fun initCurrentDriver(context: Context) {
        this.context = context
        currentDriver = currentDriverRepository.getCurrentDriver()
        profile = profileRepository.getProfile(currentDriver)
    }

    override fun prepareClientList(tripId: String, address: String, tabType: String) {

        val clientList = tripRepository.getClientListWithAddress(tripId, address, tabType)

        // Each client is changed in place: its price becomes the segment cost passed through
        // Round.getCostInteger, then a space, then the currency text for the driver's currency.
        // One segment lookup is made for each client.
        for (item in clientList) {
            val segment = tripRepository.getSegment(item.segmentId)
            val difPrice = segment.segmentCost
            item.price = Round.getCostInteger(difPrice).toString() + " " + UiUtils.getCurrency(context, currentDriver.currency)
        }

        view.showClientList(clientList)

    }
}
