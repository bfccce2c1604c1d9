/*
 * Backs the passenger creation dialog: it reads driver data and trip segments from injected
 * repositories and sends the new passenger to the trip repository. initCurrentDriver must run
 * first, because getCurrency and createPassengerRequest read the driver it loads. Request progress
 * and outcome reach the view through the callback passed to addPassenger.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers.dialog

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.ResponseError
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.trip.TripRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.ErrorUtils

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class PassengerCreatePresenter @Inject constructor(val view: PassengerCreateContract.IView) : BasePresenter(), PassengerCreateContract.IPresenter {

    /**
     * Dagger fills these after construction, so they are unset inside the constructor.
     */
    @Inject internal lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject internal lateinit var profileRepository: ProfileRepository
    @Inject internal lateinit var tripRepository: TripRepository

    /**
     * Set only by initCurrentDriver; reading either before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentDriver: CurrentDriver
    private lateinit var profile: Profile

    override fun initCurrentDriver() {
        currentDriver = currentDriverRepository.currentDriver
        profile = profileRepository.getProfile(currentDriver)
    }

    override fun getSegmentList(tripId: String): List<Segment> = tripRepository.getSegmentList(tripId)

    /**
     * Looks up the segment, then its start and end addresses in the same trip; both ends must be
     * non-null or the assertion throws. A segment from street A to street B gives the label "A -
     * B".
     */
    fun getSegmentLabel(segmentId: String): String {
        val segment = tripRepository.getSegment(segmentId)
        val startAddress = tripRepository.getAddress(segment.start!!, segment.tripId)
        val endAddress = tripRepository.getAddress(segment.end!!, segment.tripId)
        return "${startAddress.street} - ${endAddress.street}"
    }

    fun getCurrency(): String {
        // Throws if the driver has no currency, since the value is asserted non-null.
        return currentDriver.currency!!
    }

    override fun createPassengerRequest(client: TripClient) {
        tripRepository.addPassenger(currentDriver, client, object : RequestCallbackListener {

            // The progress dialog stays up from here until onSuccess or onError hides it;
            // onPostExecute does nothing.
            override fun onPreExecute(disposable: Disposable) {
                view.showProgressDialog(true)
            }

            override fun onSuccess() {
                view.showProgressDialog(false)
                view.onPassengerAdded()
            }

            // A ResponseError gets its described message in a snackbar; any other throwable shows
            // the message for its kind (network, timeout or a generic error).
            override fun onError(throwable: Throwable) {
                view.showProgressDialog(false)
                if (throwable is ResponseError) {
                    view.showSnackBar(ErrorUtils.getErrorDescription(throwable.info))
                } else {
                    view.showSnackBar(ErrorUtils.getErrorDescription(throwable))
                }
            }

            override fun onPostExecute() {}

        })
    }

}
