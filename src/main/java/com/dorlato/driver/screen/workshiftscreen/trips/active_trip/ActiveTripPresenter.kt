/*
 * Drives the active-trip screen by loading the driver's current trip, showing its addresses,
 * opening navigation in the driver's preferred maps app and sending trip status changes. Call
 * initCurrentDriver first to set currentDriver and profile, then getActiveTrip to set trip.
 * prepareNavigation and changeTripStatus read these lateinit fields and fail if the calls come in
 * another order. A status change is saved to the trip locally when the server accepts it, and also
 * when the server answers with the EMPTY_DATA_IN_DATABASE error.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.active_trip

import android.content.Context

import com.dorlato.driver.data.AppParams
import com.dorlato.driver.data.entity.Preferences
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.entity.trip.Trip
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.ResponseError
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.order.OrderRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.settings.PreferencesRepository
import com.dorlato.driver.data.repositories.trip.TripRepository
import com.dorlato.driver.screen.base.BasePresenter

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class ActiveTripPresenter @Inject constructor(val view: ActiveTripContract.IView): BasePresenter(), ActiveTripContract.IPresenter {

    @Inject
    internal lateinit var orderRepository: OrderRepository

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository

    @Inject
    internal lateinit var profileRepository: ProfileRepository

    @Inject
    internal lateinit var preferencesRepository: PreferencesRepository

    @Inject
    internal lateinit var tripRepository: TripRepository

    private lateinit var profile: Profile

    private lateinit var currentDriver: CurrentDriver

    private lateinit var trip: Trip

    private var addressList: List<TripAddress>? = null

    private var context: Context? = null

    /**
     * Reads the current driver from its repository and loads that driver's profile; the context
     * argument is not read.
     */
    override fun initCurrentDriver(context: Context) {
        currentDriver = currentDriverRepository.currentDriver
        profile = profileRepository.getProfile(currentDriver)
    }

    override fun getActiveTrip(): Trip {
        // The !! turns a missing active trip into a NullPointerException, so this screen needs one
        // to exist.
        trip = tripRepository.findActiveTrip()!!
        // The address list is copied into an ArrayList before it is handed to the view.
        view.showAddresses(ArrayList(tripRepository.getAddressList(trip.tripId)))
        return trip
    }

    override fun prepareNavigation() {
        val pointList = transformAddressToPointList(tripRepository.getAddressList(trip.tripId))
        val maps = AppParams.MAPS
        // Navigation preferences are stored per driver sign, and the !! throws if this driver has
        // none saved.
        val preferences: Preferences = preferencesRepository.getPreferences(currentDriver.driverSign)!!
        val naviCode = preferences.navi

        // The preference's navi code picks the entry of AppParams.MAPS used to open navigation.
        view.showNavigation(pointList, maps[naviCode])
    }


    /**
     * Converts each address to a Point through orderRepository and keeps the trip's address order;
     * the input list is also kept in addressList.
     */
    fun transformAddressToPointList(addressList: List<TripAddress>): ArrayList<Point> {
        this.addressList = addressList
        val list: MutableList<Point> = mutableListOf()
        addressList.forEach {
            list.add(orderRepository.transformAddressToPoint(it))
        }
        return ArrayList(list)
    }

    override fun changeTripStatus(statusId: String) {
        // The progress dialog is shown when the request starts and hidden on success or on any
        // error.
        tripRepository.changeTripStatusRequest(currentDriver, trip.tripId, statusId, object : RequestCallbackListener{
            override fun onPreExecute(disposable: Disposable?) {
                view.showProgressDialog(true)
            }

            override fun onError(throwable: Throwable?) {
                view.showProgressDialog(false)
                // Only a ResponseError whose info is EMPTY_DATA_IN_DATABASE is handled like a
                // success; any other error just hides the dialog and leaves the trip unchanged.
                if (throwable is ResponseError){
                    if (throwable.info == "EMPTY_DATA_IN_DATABASE"){
                        trip.statusId = statusId
                        trip.save()
                        view.onTripComplete()
                    }
                }
            }

            override fun onSuccess() {
                view.showProgressDialog(false)
                // The new status is saved locally only after the request has come back.
                trip.statusId = statusId
                trip.save()
                view.onTripComplete()
            }

            override fun onPostExecute() {
            }

        })
    }


}
