/*
 * Runs a trip-details screen. It loads one trip from the server, rebuilds the trip's locally
 * stored addresses, segments and clients from that response, and pushes formatted values to the
 * view. initCurrentDriver must run first, because it fills the context, the segment mapper and the
 * current driver that both requests read. Each request reports through a RequestCallbackListener,
 * which shows the progress dialog before the call and hides it on error or success.
 * startTripRequest sends a status change and, on success, copies that status into the cached trip.
 */
package com.dorlato.driver.screen.workshiftscreen.trips.trip_info

import android.content.Context
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.profile.Profile
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.Trip
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.mappers.AddressItemToAddressMapper
import com.dorlato.driver.data.network.mappers.SegmentItemToSegmentMapper
import com.dorlato.driver.data.network.response.trip.GetTripResult
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository
import com.dorlato.driver.data.repositories.order.OrderRepository
import com.dorlato.driver.data.repositories.profile.ProfileRepository
import com.dorlato.driver.data.repositories.trip.TripRepository
import com.dorlato.driver.screen.base.BasePresenter
import com.dorlato.driver.utils.DataBaseHelper
import com.dorlato.driver.utils.UiUtils
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * The view comes in through the constructor, while the repositories are field-injected, so they
 * are only usable once injection has run.
 */
class TripInfoPresenter @Inject constructor(val view: TripInfoContract.IView) :
    BasePresenter(), TripInfoContract.IPresenter {

    /**
     * Set only in initCurrentDriver; reading it earlier throws
     * UninitializedPropertyAccessException, which requestTripInfo would hit when it looks up the
     * currency.
     */
    private lateinit var context: Context
    private lateinit var segmentItemToSegmentMapper: SegmentItemToSegmentMapper
    private var addressMapper: AddressItemToAddressMapper? = null

    @Inject
    internal lateinit var currentDriverRepository: CurrentDriverRepository
    @Inject
    internal lateinit var orderRepository: OrderRepository
    /**
     * Holds the driver passed to every repository request in this class, taken once from
     * currentDriverRepository at init.
     */
    private lateinit var currentDriver: CurrentDriver
    private var profile: Profile? = null
    @Inject
    internal lateinit var tripRepository: TripRepository
    /**
     * Formats the day, abbreviated month and time in the device locale, with the literal text
     * between them copied as is.
     */
    private val dateFormat = SimpleDateFormat("dd MMM в HH:mm", Locale.getDefault())

    @Inject
    internal lateinit var profileRepository: ProfileRepository

    /**
     * Caches the context, builds both mappers and loads the driver and their profile in that
     * order, because the profile lookup needs the driver.
     */
    override fun initCurrentDriver(context: Context) {
        this.context = context
        addressMapper = AddressItemToAddressMapper()
        segmentItemToSegmentMapper = SegmentItemToSegmentMapper()
        this.currentDriver = currentDriverRepository.currentDriver
        this.profile = profileRepository.getProfile(currentDriver)
    }

    /**
     * Each TripAddress becomes one Point through orderRepository, so the result has the same size
     * and order as the input.
     */
    fun transformAddressToPointList(addressList: List<TripAddress>): ArrayList<Point> {
        val pointList = ArrayList<Point>()
        for (tripAddress in addressList) {
            val point = orderRepository.transformAddressToPoint(tripAddress)
            pointList.add(point)
        }
        // Returns a new ArrayList copied from the built one, so the caller gets a list this method
        // no longer references.
        return ArrayList(pointList)
    }


    /**
     * Sends status "36" for the trip. The local record is only changed after the server confirms.
     */
    override fun startTripRequest(tripId: String) {
        tripRepository.changeTripStatusRequest(
            currentDriver,
            tripId,
            "36",
            object : RequestCallbackListener {

                override fun onPreExecute(disposable: Disposable?) {
                    view.showProgressDialog(true)
                }

                override fun onPostExecute() {
                }

                override fun onError(throwable: Throwable?) {
                    view.showProgressDialog(false)
                }

                // A trip missing from the local store is skipped by the safe calls, but
                // view.onTripStart still runs.
                override fun onSuccess() {
                    view.showProgressDialog(false)
                    val trip = tripRepository.getTrip(tripId)
                    trip?.statusId = "36"
                    trip?.save()
                    view.onTripStart()
                }
            })
    }

    override fun requestTripInfo(tripId: String) {
        tripRepository.getTripRequest(currentDriver, tripId,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable?) {
                    view.showProgressDialog(true)
                }

                override fun onError(throwable: Throwable?) {
                    view.showProgressDialog(false)
                }

                // Maps the response into a fresh Trip and then rebuilds its child records in a
                // fixed order: addresses first, because segments find their endpoints by pointId,
                // then segments, because clients look up their segment by segmentId.
                override fun onSuccess(t: GetTripResult) {
                    val trip = Trip()
                    trip.tripId = t.tripId
                    trip.tripNumber = t.tripNumber
                    // A server status of "36" is stored locally as "1". Any other status is copied
                    // unchanged.
                    trip.statusId =
                        if (t.statusId == "36") "1" else t.statusId
                    trip.cityId = t.cityId
                    trip.comment = t.comment ?: ""
                    trip.seatCount = t.totalCountOfSeats
                    trip.seatOccupied = t.occupiedSeats
                    trip.timeDeparture = t.departureTime
                    trip.timeStatus = t.statusTime
                    trip.timeFinish = t.finishTime
                    // A missing comment becomes an empty string and a missing rating becomes
                    // "5.0".
                    trip.workerRating = t.workerRating ?: "5.0"

                    // Old addresses for this trip are deleted before the new ones are saved, so a
                    // refresh does not leave rows from an earlier response.
                    tripRepository.deleteAddresses(tripId)
                    val addressList = mutableListOf<TripAddress>()
                    for (addressItem in t.address) {
                        // Null text fields from the response become empty strings. The three empty
                        // arguments are fixed for every address.
                        val tripAddress = TripAddress(
                            addressItem.cityId ?: "",
                            addressItem.city ?: "",
                            addressItem.street ?: "",
                            addressItem.lat,
                            addressItem.lon,
                            addressItem.apt,
                            "",
                            "",
                            "",
                            addressItem.porch ?: ""
                        )
                        tripAddress.pointId = addressItem.pointId
                        tripAddress.house = addressItem.house ?: ""
                        tripAddress.housing = addressItem.housing ?: ""
                        tripAddress.tripId = tripId
                        tripAddress.save()
                        addressList.add(tripAddress)
                    }
                    DataBaseHelper.executeTransactionFromList(addressList)
                    trip.addressList = addressList

                    // Clears the stored segments of this trip before the new list is written in
                    // one transaction below.
                    tripRepository.deleteSegmentList(tripId)
                    val segmentList = mutableListOf<Segment>()
                    for (segmentItem in t.segments) {
                        val segment = segmentItemToSegmentMapper.responseToCached(segmentItem)
                        // Two placeholder addresses, start at index 0 and end at index 1. A slot
                        // with no matching pointId keeps its empty TripAddress.
                        val points = MutableList(2) { TripAddress() }
                        for (tripAddress in addressList) {
                            // Every address is checked, so if two addresses share a pointId the
                            // later one wins. For example, with startPointId "a", endPointId "b"
                            // and addresses a and b, points becomes [a, b] and start/end become
                            // "a" and "b".
                            if (segmentItem.startPointId == tripAddress.pointId) {
                                segment.start = tripAddress.pointId
                                points[0] = tripAddress
                            }
                            if (segmentItem.endPointId == tripAddress.pointId) {
                                segment.end = tripAddress.pointId
                                points[1] = tripAddress
                            }
                        }
                        segment.addressList = points
                        segment.segmentId = segmentItem.segmentId
                        // A missing cost is stored as 0.0.
                        segment.segmentCost = segmentItem.cost?.toDouble() ?: 0.0
                        segment.tripId = tripId
                        segmentList.add(segment)
                    }
                    DataBaseHelper.executeTransactionFromList(segmentList)

                    // Clears the stored clients of this trip, then rebuilds them from the
                    // response.
                    tripRepository.deleteTripClientList(tripId)
                    val tripClientList = mutableListOf<TripClient>()
                    for (clientItem in t.clients) {
                        val tripClient = TripClient()
                        tripClient.tripId = clientItem.tripId
                        tripClient.segmentId = clientItem.segment_id
                        tripClient.countOfReservedSeats = clientItem.numberOfBusySeats.toInt()
                        tripClient.payment = clientItem.payment
                        tripClient.paymentStatus = clientItem.paymentStatus
                        tripClient.phone = clientItem.phone
                        tripClient.name = clientItem.name ?: ""
                        tripClient.secondName = clientItem.secondName ?: ""
                        tripClient.lastName = clientItem.lastName ?: ""

                        // Takes the first segment whose segmentId matches and copies its start and
                        // end point ids. If no segment matches, both address ids stay unset.
                        for (segment in segmentList) {
                            if (segment.segmentId == tripClient.segmentId) {
                                tripClient.addressIdStart = segment.start!!
                                tripClient.addressIdEnd = segment.end!!
                                break
                            }
                        }
                        tripClientList.add(tripClient)
                    }
                    DataBaseHelper.executeTransactionFromList(tripClientList)

                    // The trip is saved last, after its addresses and segments have been attached
                    // to it.
                    trip.segmentList = segmentList
                    trip.save()
                    // Shows the addresses in the server's order. showData receives the departure
                    // time times 1000, because format takes epoch milliseconds; for example 90
                    // becomes 90000.
                    view.showAddressList(addressList as ArrayList<TripAddress>)
                    view.showData(
                        t.occupiedSeats, dateFormat.format(t.departureTime * 1000),
                        t.comment ?: ""
                    )
                    view.showSegmentList(
                        segmentList, UiUtils.getCurrency(context, currentDriver.currency),
                        t.totalCountOfSeats
                    )
                    // The progress dialog is hidden only after all three lists have been written
                    // and every view update has run.
                    view.showProgressDialog(false)
                }

                override fun onPostExecute() {
                }
            })
    }

}
