/*
 * Supplies the trip-passengers screen with data from TripRepository. initCurrentDriver must be
 * called first: it stores the context and loads the current driver and profile into lateinit
 * fields. getTripClientWithAddressList reads the driver and context to attach a formatted price to
 * each client. The other getters delegate to the repository, and the boarding and leaving lists
 * are logged before being returned.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_passengers

import android.content.Context
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.trip.TripRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.UiUtils
import javax.inject.Inject
import timber.log.Timber

class TripPassengersPresenter @Inject constructor(
    val view: TripPassengersContract.IView?
) : BasePresenter(), TripPassengersContract.IPresenter {

    private lateinit var currentDriver: CurrentDriver

    private lateinit var profile: Profile

    private var context: Context? = null

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject
    internal lateinit var profileRepository: ProfileRepository
    @Inject
    internal lateinit var tripRepository: TripRepository

    /**
     * The context is kept so that later currency formatting can resolve the driver's currency
     * label.
     */
    override fun initCurrentDriver(context: Context) {
        this.context = context
        currentDriver = currentDriverRepository.getCurrentDriver()
        profile = profileRepository.getProfile(currentDriver)
    }

    /**
     * This returns the trip's full segment list as the repository gives it, not a number.
     */
    override fun getSegmentCount(tripId: String): List<Segment> {
        return tripRepository.getSegmentList(tripId)
    }

    override fun getAddressList(tripId: String): List<TripAddress> {
        return tripRepository.getAddressList(tripId)
    }

    fun getTripClientWithAddressList(tripId: String, address: String): List<TripClient> {
        // onEach changes each client in place and returns the same list. Each price becomes the
        // client's segment cost, rounded by Round.getCostInteger, followed by a space and the
        // currency label.
        return tripRepository.getClientListWithAddress(tripId, address, null).onEach {
            it.price = "${Round.getCostInteger(
                tripRepository.getSegment(it.segmentId).segmentCost
            )} ${UiUtils.getCurrency(context, currentDriver.currency)}"
        }
    }

    /**
     * The address argument is the stop's pointId when called from TripPassengersFragment.
     */
    override fun getClientEnteringList(tripId: String, address: String): List<TripClient> {
        return tripRepository.getClientEnteringList(tripId, address).also {
            Timber.d("ENTERING LIST: $it, address: $address")
        }
    }

    override fun getClientOutList(tripId: String, address: String): List<TripClient> {
        return tripRepository.getClientOutList(tripId, address).also {
            Timber.d("OUTING LIST: $it, address: $address")
        }
    }
}
