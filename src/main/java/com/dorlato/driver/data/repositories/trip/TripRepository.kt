/*
 * Keeps trips, their route points, segments and passengers in the local ActiveAndroid database,
 * and sends trip requests to the GootaxApi. The local methods are plain synchronous queries and
 * row-by-row deletes keyed by trip, segment or point id. Each API method builds a LinkedHashMap of
 * form parameters, signs it with the driver's secret key through HashMD5, and subscribes on a new
 * thread while observing on the Android main thread. The subscription is kept in the inherited
 * compositeDisposable. Results reach the RequestCallbackListener: onPreExecute on subscribe,
 * handleResponse on success, handleError plus onError on failure, and onPostExecute after success,
 * error or disposal.
 */
package com.dorlato.driver.data.repositories.trip

import com.activeandroid.query.Select
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.trip.Segment
import com.dorlato.driver.data.entity.trip.Trip
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.entity.trip.TripClient
import com.dorlato.driver.data.network.GootaxApi
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.ResponseError
import com.dorlato.driver.data.network.response.trip.AddTripClientResponse
import com.dorlato.driver.data.network.response.trip.ChangeTripStatusResponse
import com.dorlato.driver.data.network.response.trip.CreateTripResponse
import com.dorlato.driver.data.network.response.trip.GetTripResponse
import com.dorlato.driver.data.network.response.trip.TripListResponse
import com.dorlato.driver.data.network.response.trip.UpdateTripRequest
import com.dorlato.driver.data.repositories.BaseRepository
import com.dorlato.driver.utils.HashMD5
import com.dorlato.driver.utils.TypefaceSpanEx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Built by injection with the GootaxApi; compositeDisposable, handleError and the base
 * handleResponse come from BaseRepository.
 */
class TripRepository @Inject constructor(private val gootaxApi: GootaxApi) : BaseRepository(),
    ITripRepository {

    // local methods
    fun findActiveTrip(): Trip? {
        // Returns the one trip whose status_id column equals the literal "36". The nullable type
        // lets callers get null when no row matches. If several rows match, executeSingle yields
        // only one of them.
        val tripActive = Select().from(Trip::class.java).where("status_id = ?", "36")
            .executeSingle<Trip?>()
        return tripActive
    }

    fun getTrip(tripId: String): Trip? {
        // Looks up by the trip_id column and returns null when no row has that id.
        val trip = Select().from(Trip::class.java).where("trip_id = ?", tripId)
            .executeSingle<Trip?>()
        return trip
    }

    fun getSegment(segmentId: String): Segment {
        val segment = Select().from(Segment::class.java).where("segment_id = ?", segmentId)
            .executeSingle<Segment>()
        return segment
    }

    fun getAddress(pointId: String, tripId: String): TripAddress {
        // The two where calls are joined, so the row must match both the trip and the point id; a
        // point id alone could match rows of other trips.
        val address = Select().from(TripAddress::class.java)
            .where("trip_id = ?", tripId).where("point_id = ?", pointId)
            .executeSingle<TripAddress>()
        return address
    }

    fun getSegmentList(tripId: String): List<Segment> {
        // Every segment of the trip, in the order the query returns them; the cast only fixes the
        // element type.
        val segmentList = Select().from(Segment::class.java).where("trip_id = ?", tripId)
            .execute<Segment>() as List<Segment>
        return segmentList
    }

    fun getAddressList(tripId: String): List<TripAddress> {
        val tripAddressList: List<TripAddress> =
            Select().from(TripAddress::class.java).where("trip_id = ?", tripId)
                .execute()
        // Keeps the first occurrence of each address in query order, using TripAddress equality;
        // for example, rows [A, B, A] give [A, B]. Because of contains, the time grows with the
        // square of the row count.
        val list: MutableList<TripAddress> = ArrayList()
        // drop duplicate rows
        for (address in tripAddressList) {
            if (!list.contains(address)) {
                list.add(address)
            }
        }
        return list
    }

    fun getClientListWithAddress(
        tripId: String,
        address: String,
        tabType: String?
    ): List<TripClient> {

        // tabType picks the filter: "IN" matches address_start, "OUT" matches address_end, and
        // null or any other value returns every client of the trip. Address matching is exact
        // string equality, and the Elvis fallbacks turn a null result from execute into an empty
        // list.
        val select = Select().from(TripClient::class.java).where("trip_id = ?", tripId)
        if (tabType == "IN") {
            return select.where("address_start = ?", address).execute() ?: emptyList()
        } else if (tabType == "OUT") {
            return select.where("address_end = ?", address).execute() ?: emptyList()
        }
        return select.execute() ?: emptyList()
    }

    fun getClientEnteringList(
        tripId: String, address: String
    ): List<TripClient> {
        // Same query as the "IN" branch of getClientListWithAddress.
        return Select().from(TripClient::class.java).where("trip_id = ?", tripId)
            .where("address_start = ?", address).execute() ?: emptyList()
    }

    fun getClientOutList(tripId: String, address: String): List<TripClient> {
        // Same query as the "OUT" branch of getClientListWithAddress.
        return Select().from(TripClient::class.java).where("trip_id = ?", tripId)
            .where("address_end = ?", address).execute() ?: emptyList()
    }

    fun deleteAddresses(tripId: String) {
        val tripAddressList: List<TripAddress> =
            Select().from(TripAddress::class.java).where("trip_id = ?", tripId)
                .execute()
        // Deletes one row at a time, each as its own statement; a trip with no addresses leaves
        // the loop empty.
        for (address in tripAddressList) {
            address.delete()
        }
    }


    fun deleteSegmentList(tripId: String) {
        val segmentList = Select().from(Segment::class.java)
            .where("trip_id = ?", tripId).execute<Segment>()

        // Same per-row delete as deleteAddresses.
        for (segment in segmentList) {
            segment.delete()
        }
    }

    fun deleteTripClientList(tripId: String) {
        val segmentList: MutableList<TripClient> = Select().from(TripClient::class.java)
            .where("trip_id = ?", tripId).execute<TripClient>()
        for (client in segmentList) {
            client.delete()
        }
    }

    // api methods
    override fun getTripRequest(
        currentDriver: CurrentDriver,
        tripId: String,
        listener: RequestCallbackListener
    ) {

        // Keys are inserted in alphabetical order, as in every request here, and LinkedHashMap
        // keeps that order; the same map is signed and then passed to the call.
        val parameters: MutableMap<String, String> = LinkedHashMap()
        parameters["tenant_login"] = currentDriver.tenant
        parameters["trip_id"] = tripId
        parameters["worker_login"] = currentDriver.driverSign

        // The signature is computed from the map as it stands, so the map must be complete by now.
        // On failure doOnError runs handleError, and the subscribe error consumer then passes the
        // same throwable to listener.onError, so both run.
        compositeDisposable.add(
            gootaxApi.getTrip(
                HashMD5.getSignature(parameters, currentDriver.workerSecretKey),
                Locale.getDefault().language,
                "4.0.0",
                parameters
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handleError(listener, e) }
                .doOnSubscribe { disposable -> listener.onPreExecute(disposable) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response ->
                    handleResponse(listener, response)
                }, listener::onError)
        )
    }

    override fun getTripListRequest(
        currentDriver: CurrentDriver,
        listener: RequestCallbackListener
    ) {

        // Same signing and threading as getTripRequest, with no trip_id in the map.
        val parameters: MutableMap<String, String> = LinkedHashMap()
        parameters["tenant_login"] = currentDriver.tenant
        parameters["worker_login"] = currentDriver.driverSign

        compositeDisposable.add(
            gootaxApi.getTripList(
                HashMD5.getSignature(parameters, currentDriver.workerSecretKey),
                Locale.getDefault().language,
                "4.0.0",
                parameters
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handleError(listener, e) }
                .doOnSubscribe { disposable -> listener.onPreExecute(disposable) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response ->
                    handleResponse(listener, response)
                }, listener::onError)
        )
    }

    override fun addPassenger(
        currentDriver: CurrentDriver,
        client: TripClient,
        listener: RequestCallbackListener
    ) {
        val parameters: MutableMap<String, String> = LinkedHashMap()

        // Passenger data goes as one JSON object. Payment is fixed to cash and not paid, and
        // second_name is always empty. segmentId.toInt() throws NumberFormatException for a
        // non-numeric id before any request is made.
        val clientObject = JSONObject()
        clientObject.put("segment_id", client.segmentId.toInt())
        clientObject.put("count_of_reserved_seats", client.countOfReservedSeats)
        clientObject.put("payment", "CASH")
        clientObject.put("payment_status", "NOT_PAID")
        clientObject.put("phone", client.phone)
        clientObject.put("city_id", currentDriver.cityId)
        clientObject.put("name", client.name)
        clientObject.put("last_name", client.lastName)
        clientObject.put("second_name", "")

        // URLEncoder writes spaces as "+", which are turned into %20, so "a b" becomes a%20b.
        // Every encoded backslash (%5C) is then removed, whether it came from JSON escaping or
        // from the data. The pattern has no regex metacharacters, so it matches literally.
        parameters["client_data"] =
            URLEncoder.encode(clientObject.toString(), "UTF-8")
                .replace("+", "%20").replace("%5C".toRegex(), "")
        parameters["tenant_login"] = currentDriver.tenant
        parameters["trip_id"] = client.tripId
        parameters["worker_login"] = currentDriver.driverSign

        compositeDisposable.add(
            gootaxApi.addTripClient(
                HashMD5.getSignature(parameters, currentDriver.workerSecretKey),
                Locale.getDefault().language,
                "4.0.0",
                parameters
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handleError(listener, e) }
                .doOnSubscribe { disposable -> listener.onPreExecute(disposable) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response ->
                    handleResponse(listener, response)
                }, listener::onError)
        )
    }

    override fun createTripRequest(
        currentDriver: CurrentDriver,
        seats: Int,
        addressList: List<TripAddress>,
        segmentList: List<Segment>,
        departureTime: Long,
        comment: String,
        listener: RequestCallbackListener
    ) {

        val parameters: MutableMap<String, String> = LinkedHashMap()

        val addressArray = JSONArray()
        // i numbers the points from 0 and is passed to getAlphabetChar to give each point its
        // label, in list order.
        var i = 0
        // If any put throws JSONException, the catch skips the rest, so "address" is never added
        // and the request still goes out without it. The segment and trip blocks below follow the
        // same rule.
        try {
            for (address in addressList) {
                val pointObject = JSONObject()
                pointObject.put("label", TypefaceSpanEx.getAlphabetChar(i))
                pointObject.put("city", address.city)
                pointObject.put("city_id", address.cityId)
                pointObject.put("street", address.street)
                pointObject.put("house", address.house)
                pointObject.put("lat", address.lat)
                pointObject.put("lon", address.lon)
                pointObject.put("comment", address.comment)
                // Per-point times are always sent as 0; only the trip object carries a departure
                // time.
                pointObject.put("departure_time", 0)
                pointObject.put("arrival_time", 0)
                addressArray.put(pointObject)
                i++
            }

            try {
                parameters["address"] =
                    URLEncoder.encode(addressArray.toString(), "UTF-8")
                        .replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val segmentArray = JSONArray()
        try {
            for (segment in segmentList) {
                val segmentObject = JSONObject()
                segmentObject.put("start_point_label", segment.startLabel)
                segmentObject.put("end_point_label", segment.endLabel)
                // The cost is sent as the string form of segmentCost, not as a JSON number.
                segmentObject.put("cost", segment.segmentCost.toString())
                segmentArray.put(segmentObject)
            }

            try {
                parameters["segments"] =
                    URLEncoder.encode(segmentArray.toString(), "UTF-8")
                        .replace("+", "%20").replace("%5C".toRegex(), "")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Inserted here so the keys stay alphabetical: address, segments, tenant_login, trip,
        // worker_login.
        parameters["tenant_login"] = currentDriver.tenant
        val tripObject = JSONObject()
        try {
            // A null cityId or positionId throws NullPointerException, which the JSONException
            // catch does not take. The exception leaves this method before any request is sent, as
            // does a NumberFormatException from toInt on these ids or the car.
            tripObject.put("city_id", currentDriver.cityId?.toInt() ?: throw NullPointerException())
        tripObject.put("position_id", currentDriver.positionId?.toInt() ?: throw NullPointerException())
        tripObject.put("car_id", currentDriver.car.toInt())
        tripObject.put("total_count_of_seats", seats)
        tripObject.put("comment", comment)
        tripObject.put("comment_for_dispatcher", "")
        // Converts milliseconds to whole seconds by integer division, so 90_500 gives 90.
        tripObject.put("departure_time", departureTime / 1000)

        try {
            parameters["trip"] =
                URLEncoder.encode(tripObject.toString(), "UTF-8")
                    .replace("+", "%20").replace("%5C".toRegex(), "")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        parameters["worker_login"] = currentDriver.driverSign

        // Same request chain and callbacks as getTripRequest.
        compositeDisposable.add(
            gootaxApi.createTrip(
                HashMD5.getSignature(parameters, currentDriver.workerSecretKey),
                Locale.getDefault().language,
                "4.0.0",
                parameters
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handleError(listener, e) }
                .doOnSubscribe { disposable -> listener.onPreExecute(disposable) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response ->
                    handleResponse(listener, response)
                }, listener::onError)
        )
    }

    override fun changeTripStatusRequest(
        currentDriver: CurrentDriver,
        tripId: String,
        statusId: String,
        listener: RequestCallbackListener
    ) {
        val parameters: MutableMap<String, String> = LinkedHashMap()
        // statusId is sent exactly as given; keys again follow alphabetical order.
        parameters["status_id"] = statusId
        parameters["tenant_login"] = currentDriver.tenant
        parameters["trip_id"] = tripId
        parameters["worker_login"] = currentDriver.driverSign

        // Logs the whole parameter map at debug level, tenant and worker login included.
        Timber.d("params: $parameters")

        compositeDisposable.add(
            gootaxApi.changeTripStatus(
                HashMD5.getSignature(parameters, currentDriver.workerSecretKey),
                Locale.getDefault().language,
                "4.0.0",
                parameters
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e -> handleError(listener, e) }
                .doOnSubscribe { disposable -> listener.onPreExecute(disposable) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ response ->
                    handleResponse(listener, response)
                }, listener::onError)
        )
    }

    /**
     * Runs the base handling first and then acts only on code 0.
     */
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        super.handleResponse(listener, response)
        if (response.code == 0) {
            // The branch is picked by the runtime type of the response. A trip list is passed on
            // even if null. A created trip passes only its tripId, and a missing result or tripId
            // throws NullPointerException, which the subscribe call routes to listener.onError. A
            // response type not listed here gets no callback from this method.
            when (response) {
                is TripListResponse -> listener.onSuccess(response.result as List<*>?)
                is CreateTripResponse -> listener.onSuccess(response.getResult()?.tripId ?: throw NullPointerException())
                is GetTripResponse -> if (response.result != null) {
                    // With a null result this branch calls no listener method at all.
                    listener.onSuccess(response.result!!)
                }
                is AddTripClientResponse -> if (response.result != null) {
                    listener.onSuccess()
                } else {
                    // The code is 0 here, so the error carries code 0 together with the response
                    // info.
                    listener.onError(ResponseError(response.info, response.code))
                }
                is ChangeTripStatusResponse -> if (response.result != null) {
                    listener.onSuccess()
                } else {
                    listener.onError(ResponseError(response.info, response.code))
                }
                is UpdateTripRequest -> if (response.result != null) {
                    // UpdateTripRequest is handled as a response type, with the same null-result
                    // rule as the two branches above.
                    listener.onSuccess()
                } else {
                    listener.onError(ResponseError(response.info, response.code))
                }
            }
        } else {
            // Any non-zero code skips the type dispatch and reports the server's info and code.
            listener.onError(ResponseError(response.info, response.code))
        }
    }
}
