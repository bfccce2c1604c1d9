/*
 * Reads and deletes cached orders and their child rows (points, options, routes, intervals, fines,
 * cost data, cart items) through ActiveAndroid queries, and sends signed order requests to the
 * server through the injected API. Each server call builds a string map that includes tenant_login
 * and worker_login and signs it with HashMD5.getSignature and the worker secret key. The request
 * then runs on a new thread, and the listener callbacks are delivered on the Android main thread.
 * Every stream adds its Disposable to the inherited compositeDisposable, so clear() cancels every
 * request still in flight. Results come back through handleError and handleResponse, which choose
 * a listener callback from the response code and type. Child rows are looked up by the order's
 * local id, except cart items and additives, which are looked up by the order's orderId.
 */
package com.dorlato.driver.data.repositories.order

import android.app.Activity
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.android.gms.maps.model.LatLng
import com.dorlato.driver.App
import com.dorlato.driver.data.entity.base.BaseResponse
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.BonusData
import com.dorlato.driver.data.entity.order.Client
import com.dorlato.driver.data.entity.order.CostData
import com.dorlato.driver.data.entity.order.Fines
import com.dorlato.driver.data.entity.order.Options
import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.OrderInterval
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.Route
import com.dorlato.driver.data.entity.order.Tariff
import com.dorlato.driver.data.entity.order.delivery.Additive
import com.dorlato.driver.data.entity.order.delivery.Cart
import com.dorlato.driver.data.entity.order.delivery.CartItem
import com.dorlato.driver.data.entity.order.finisheddata.OrderRawCalcResponse
import com.dorlato.driver.data.entity.order.finisheddata.OrderRouteResponse
import com.dorlato.driver.data.entity.order.list.freeorders.FreeOrderListResponse
import com.dorlato.driver.data.entity.order.list.ownorders.OwnOrderListResponse
import com.dorlato.driver.data.entity.order.list.preorders.PreOrderListResponse
import com.dorlato.driver.data.entity.order.orderstatus.OrderStatus
import com.dorlato.driver.data.entity.order.orderstatus.OrderWrongCarResult
import com.dorlato.driver.data.entity.order.tariff.ClientTariff
import com.dorlato.driver.data.entity.trip.TripAddress
import com.dorlato.driver.data.network.GootaxApi
import com.dorlato.driver.data.network.RequestCallbackListener
import com.dorlato.driver.data.network.ResponseError
import com.dorlato.driver.data.network.response.RequestResultResponse
import com.dorlato.driver.data.network.response.order.BorderOptionsResponse
import com.dorlato.driver.data.network.response.order.BorderResponse
import com.dorlato.driver.data.network.response.order.CallbackToClientResponse
import com.dorlato.driver.data.network.response.order.EstimatedCostResponse
import com.dorlato.driver.data.network.response.order.IntervalCostResponse
import com.dorlato.driver.data.network.response.order.OrderBonusDataResponse
import com.dorlato.driver.data.network.response.order.OrderDetailCostResponse
import com.dorlato.driver.data.network.response.order.OrderResponse
import com.dorlato.driver.data.network.response.order.OrderRouteFileResponse
import com.dorlato.driver.data.network.response.order.OrderStatusResponse
import com.dorlato.driver.data.network.response.order.OrderTrackResponse
import com.dorlato.driver.data.network.response.order.TariffInfoListResponse
import com.dorlato.driver.data.network.response.order.TransportContractResponse
import com.dorlato.driver.data.repositories.BaseRepository
import com.dorlato.driver.utils.HashMD5
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The API arrives by constructor injection. compositeDisposable and the base versions of
 * handleError and handleResponse come from BaseRepository, and methods marked override come from
 * IOrderRepository or BaseRepository.
 */
class OrderRepository @Inject constructor(private val gootaxApi: GootaxApi) : BaseRepository(), IOrderRepository {

    /**
     * Copies cityId, city, street and coordinates into a new Point, then sets house and housing as
     * properties. Apartment, floor, intercom, phone and porch are not copied. A round trip through
     * transformPointToAddress therefore keeps only city, street and coordinates intact.
     */
    fun transformAddressToPoint(address: TripAddress): Point {
        val point = Point(cityId = address.cityId,
                city = address.city,
                street = address.street,
                lat = address.lat,
                lon = address.lon)
        point.house = address.house
        point.housing = address.housing
        return point
    }

    /**
     * Builds a TripAddress that carries apt, floor, intercom, phone and porch from the Point, but
     * not house or housing.
     */
    fun transformPointToAddress(point: Point): TripAddress =
            TripAddress(cityId = point.cityId,
                    city = point.city,
                    street = point.street,
                    lat = point.lat,
                    lon = point.lon,
                    apt = point.apt,
                    floor = point.floor,
                    intercom = point.intercom,
                    phone = point.phone,
                    porch = point.porch)

    /**
     * Ordering by the Id column descending and taking one row gives the most recently inserted
     * order of this driver, whatever its stage. It returns null when the driver has no stored
     * orders.
     */
    fun getLastOrder(currentDriver: CurrentDriver) : Order? {
        return Select()
                .from(Order::class.java)
                .where("currentDriverID = ?", currentDriver.id)
                .orderBy("Id DESC")
                .executeSingle()
    }

    /**
     * Works like getLastOrder but only considers rows whose stage is 0, 1, 2 or 3. For example, if
     * the newest row has stage 5 and an older one has stage 2, the older one is returned. A null
     * driver returns null without touching the database.
     */
    fun getCurrentOrder(currentDriver: CurrentDriver?) : Order? {
        val order: Order?
        order = if (currentDriver == null) {
            null
        } else {
            Select().from(Order::class.java)
                    .where("currentDriverID = ?", currentDriver.id)
                    .where("stage IN (0,1,2,3)")
                    .orderBy("Id DESC")
                    .executeSingle()
        }
        return order
    }

    /**
     * ActiveAndroid joins chained where calls with AND, so the row must match both this order's
     * local id and the area.
     */
    fun getClientTariff(area: String?, order: Order) : ClientTariff? {
        return Select()
                .from(ClientTariff::class.java)
                .where("orderID = ?", order.id)
                .where("area = ?", area)
                .executeSingle()
    }

    /**
     * Returns the order's Point rows, or an empty list in place of null, so callers can iterate
     * without a check.
     */
    fun getAddresses(order: Order): List<Point> {
        return Select()
                .from(Point::class.java)
                .where("orderID = ?", order.id)
                .execute<Point>() ?: emptyList()
    }

    /**
     * Follows the same pattern as getAddresses, for the order's Options rows.
     */
    fun getOptions(order: Order): List<Options> {
        return Select()
                .from(Options::class.java)
                .where("orderID = ?", order.id)
                .execute<Options>() ?: emptyList()
    }

    /**
     * Returns the first Client row linked to the order's local id, or null when none is stored.
     */
    fun getClientByOrder(order: Order): Client? {
        return Select()
            .from(Client::class.java)
            .where("orderID = ?", order.id)
            .executeSingle()
    }

    /**
     * Returns the first Tariff row linked to the order's local id, or null.
     */
    fun getTariffByOrder(order: Order): Tariff? {
        return Select()
            .from(Tariff::class.java)
            .where("orderID = ?", order.id)
            .executeSingle()
    }

    /**
     * Returns the first BonusData row linked to the order's local id, or null.
     */
    fun getBonusDataByOrder(order: Order): BonusData? {
        return Select()
            .from(BonusData::class.java)
            .where("orderID = ?", order.id)
            .executeSingle()
    }

    /**
     * Removes every CostData row of the order in one DELETE statement. deleteRoutes and
     * deleteIntervals instead load their rows and delete them one by one.
     */
    fun deleteCostData(order: Order) {
        Delete()
            .from(CostData::class.java)
            .where("orderID = ?", order.id)
            .execute<CostData>()
    }

    /**
     * Returns the first CostData row of the order, or null. After deleteCostData it returns null.
     */
    fun getCostDataByOrder(order: Order): CostData? {
        return Select()
            .from(CostData::class.java)
            .where("orderID = ?", order.id)
            .executeSingle()
    }

    /**
     * Returns all fines stored for the order's local id, or an empty list.
     */
    fun getFines(order: Order): List<Fines> {
        return Select()
            .from(Fines::class.java)
            .where("orderID = ?", order.id)
            .execute<Fines>() ?: emptyList()
    }

    /**
     * Adds each fine's sum as a Double, starting from 0.0, so an order without fines yields 0.0.
     * Fines of 100 and 50.5 give 150.5.
     */
    fun getFineSum(order: Order): Double {
        var fineSum = 0.0
        val fines = getFines(order)
        for (f in fines) {
           fineSum += f.sum.toDouble()
        }
        return fineSum
    }

    /**
     * Unlike the child-row lookups, this matches the server order id stored in the Order table's
     * orderID column. Sorting by Id descending means the newest copy wins if the same id was
     * stored more than once.
     */
    fun getOrderFromDB(orderId: String?) : Order? {
        return Select()
                .from(Order::class.java)
                .where("orderID = ?", orderId)
                .orderBy("Id DESC")
                .executeSingle()
    }

    /**
     * Lists every stored order, newest first, as text.
     */
    fun getOrders() : String {
        val orders = ArrayList<String>()
        val list = Select()
                .from(Order::class.java)
                .orderBy("Id DESC")
                .execute<Order>()
        // Each entry reads "orderId, number: orderNumber", and ArrayList.toString wraps the
        // entries in brackets, for example "[77, number: 1045, 76, number: 1044]".
        list.forEach { orders.add("${it.orderId}, number: ${it.orderNumber}") }
        return orders.toString()
    }

    /**
     * Returns the order's Route rows in query order, or an empty list.
     */
    fun getRoutes(order: Order): List<Route> {
        return Select()
                .from(Route::class.java)
                .where("orderID = ?", order.id)
                .execute<Route>() ?: emptyList()
    }

    /**
     * The highest Id is the interval inserted most recently for the order. It returns null when
     * the order has none.
     */
    fun getLastInterval(order: Order): OrderInterval? {
        return Select()
                .from(OrderInterval::class.java)
                .where("orderID = ?", order.id)
                .orderBy("Id DESC").executeSingle()
    }

    /**
     * Returns every interval of the order without sorting, or an empty list.
     */
    fun getIntervals(order: Order): List<OrderInterval> {
        return Select()
                .from(OrderInterval::class.java)
                .where("orderID = ?", order.id)
                .execute<OrderInterval>() ?: emptyList()
    }

    /**
     * Copies all Order rows of every driver, unsorted, into a fresh list. When the query yields
     * nothing, the method returns an empty list rather than null.
     */
    fun getAllOrders() : List<Order> {
        val orderList = ArrayList<Order>()
        val orders = Select()
                .from(Order::class.java)
                .execute<Order>()
        if (orders != null) {
            orderList.addAll(orders)
            return orderList
        }
        else return orderList
    }

    /**
     * Matches the cart by the order's orderId, the same key that getDeliveryItems and the additive
     * lookup use. The declared return type is non-null, so a missing Cart row fails Kotlin's null
     * check on the returned value instead of returning null.
     */
    fun getOrderCart(order: Order) : Cart {
        return Select().from(Cart::class.java)
                .where("orderID = ?", order.orderId)
                .executeSingle()
    }

    /**
     * Loads the order's cart items and fills each item's additives list with a separate query. n
     * items cost n + 1 queries. When no items match, the method returns an empty list.
     */
    fun getDeliveryItems(order: Order) : List<CartItem> {
        val cartItems = Select().from(CartItem::class.java)
                .where("orderID = ?", order.orderId)
                .execute<CartItem>()
                ?: emptyList()
        if (cartItems.isNotEmpty()) cartItems.forEach { cartItem ->
            val additives = getDeliveryItemAdditives(order, cartItem)
            cartItem.additives = additives
        }
        return cartItems
    }

    /**
     * An additive belongs to an item when its orderID equals the order's orderId and its item_id
     * equals the cart item's local id.
     */
    private fun getDeliveryItemAdditives(order: Order, cartItem: CartItem) : List<Additive> {
        return Select().from(Additive::class.java)
                .where("orderID = ?", order.orderId)
                .where("item_id = ?", cartItem.id)
                .execute<Additive>()
                ?: emptyList()
    }

    /**
     * Returns the first Route whose local order id and stage both match, or null. Without an
     * orderBy, "first" is whichever matching row the query yields first.
     */
    fun getFirstRouteInOrder(order: Order, stage: Int) : Route? {
        return Select().from(Route::class.java)
                .where("orderID = ? AND stage = ?", order.id, stage)
                .executeSingle()
    }

    /**
     * No order filter is applied, so this returns the most recently inserted Route of any order.
     */
    fun getLastRoute() : Route? {
        return Select().from(Route::class.java)
                .orderBy("Id DESC")
                .executeSingle()
    }

    /**
     * Reports only whether at least one Route row for the order exists locally. The Elvis return
     * gives false when there is none, and the found row is not inspected.
     */
    fun isRouteUploaded(order: Order) : Boolean {
        val orderRoute = Select().from(Route::class.java)
                .where("orderID = ?", order.id)
                .executeSingle<Route>() ?: return false
        return true
    }

    /**
     * Returns the intervalFix flag of the first interval the query yields for the order, or false
     * when the order has no intervals. list tells whether any interval exists, intervals supplies
     * the flag, and the loop returns on its first pass.
     */
    fun isOrderContainFixInterval(order: Order): Boolean {
        val list = ArrayList(Select()
            .from(OrderInterval::class.java)
            .where("orderID = ?", order.id)
            .execute<OrderInterval>())

        val intervals = ArrayList(Select()
            .from(OrderInterval::class.java)
            .where("orderID = ?", order.id)
            .execute<OrderInterval>())

        // Only the first interval decides
        if (list.size > 0)
            for (interval: OrderInterval in intervals) {
                return interval.intervalFix
            }

        return false
    }

    /**
     * Looks up the newest Route with this stop_id across all orders, or returns null when no route
     * has that stop.
     */
    fun getLastRouteInterval(stopId: Int) : Route? {
        return Select().from(Route::class.java)
                .where("stop_id = ?", stopId)
                .orderBy("Id DESC")
                .executeSingle()
    }

    /**
     * Iterates a copy of the query result and deletes each Route through its own Model.delete
     * call.
     */
    fun deleteRoutes(order: Order) {
        for (it in ArrayList(Select()
                .from(Route::class.java)
                .where("orderID = ?", order.id)
                .execute<Route>())) {
            it.delete()
        }
    }

    /**
     * Follows the same row-by-row deletion as deleteRoutes, for the order's intervals.
     */
    fun deleteIntervals(order: Order) {
        for (it in ArrayList(Select()
                .from(OrderInterval::class.java)
                .where("orderID = ?", order.id)
                .execute<OrderInterval>())) {
            it.delete()
        }
    }

    /**
     * A null order is ignored. Otherwise every Point of the order is deleted individually.
     */
    fun deletePoints(order: Order?) {
        order?.let {
            val points = getAddresses(it)
            points.forEach { it.delete() }
        }
    }

    /**
     * For each cart item, the additives are deleted before the item itself, so no Additive row is
     * left whose item_id names a deleted item.
     */
    private fun deleteCartItems(order: Order?) {
        order?.let {
            val cartItems = getDeliveryItems(it)
            cartItems.forEach {cartItem ->
                val additives = getDeliveryItemAdditives(it, cartItem)
                additives.forEach { additive ->
                    additive.delete()
                }
                cartItem.delete()
            }
        }
    }

    /**
     * Removes the order's cart items with their additives, then the Order row. Points, routes,
     * intervals and cost data have their own delete methods, and the other child rows are not
     * touched here.
     */
    fun deleteOrder(order: Order?) {
        order?.let {
            deleteCartItems(it)
            it.delete()
        }
    }

    /**
     * Sends a new order. Each point is reduced to street, lat, lon, city_id, city, house and
     * porch, and the points are wrapped as {"address":[...]}. The result is URL-encoded and signed
     * together with the phone, options, tariff and logins.
     */
    override fun createOrder(currentDriver: CurrentDriver,
                             addressList: ArrayList<Point>,
                             client_phone: String,
                             options: String,
                             tariffId: String,
                             listener: RequestCallbackListener) {
        // Keys enter this map in alphabetical order, which mutableMapOf keeps. The same map is
        // both signed and sent as params, so the signature always covers exactly the fields that
        // are sent.
        val map: MutableMap<String, String> = mutableMapOf()
        val addressObject = JSONObject()
        val addressArray = JSONArray()
        try {
            addressList.forEach {

                val point = JSONObject()
                point.put("street", it.street)
                point.put("lat", it.lat)
                point.put("lon", it.lon)
                point.put("city_id", it.cityId)
                point.put("city", it.city)
                point.put("house", it.house)
                point.put("porch", it.porch)
                addressArray.put(point)
            }
            addressObject.put("address", addressArray)
            try {
                // URLEncoder writes a space as +, so replacing + with %20 turns "Main St" into
                // "Main%20St". A literal + was already encoded as %2B and is left alone. Removing
                // %5C drops every encoded backslash, so a JSON escape \/ (encoded %5C%2F) ends up
                // as %2F.
                val addressesAsStr =
                    URLEncoder.encode(addressObject.toString(), "UTF-8").replace("+", "%20")
                        .replace("%5C".toRegex(), "")
                map["address"] = addressesAsStr
            } catch (e: UnsupportedEncodingException) {
                // Java platforms are required to support UTF-8, so this branch is not expected to
                // run. If it did, the request would carry no address field.
                e.printStackTrace()
            }
            // These puts share the outer try with the point building. A JSONException thrown above
            // skips them, and the request below is still signed and sent with whatever the map
            // holds.
            map["client_phone"] = client_phone
            // An empty options string leaves the key out of both the signature and the request. A
            // non-empty one is encoded with spaces as %20, so "a b" becomes "a%20b".
            if(options.isNotEmpty()) {
                try {
                    map["options"] = URLEncoder.encode(options, "UTF-8")
                        .replace("+", "%20")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            map["tariff_id"] = tariffId
            map["tenant_login"] = currentDriver.tenant
            map["worker_login"] = currentDriver.driverSign
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The version string is set per endpoint (3.18.0 here, 4.0.0 for several others), and lang
        // is the device's language code. doOnSubscribe hands the Disposable to onPreExecute, and
        // doFinally calls onPostExecute after success, error or disposal. On error, handleError
        // runs from doOnError before the subscriber's listener.onError, so the listener hears
        // about the error from both.
        gootaxApi.createOrder(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.18.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Signs order_id with the logins. With code 0, handleResponse passes result.setResult of a
     * CallbackToClientResponse to onSuccess and throws NullPointerException when either part is
     * null.
     */
    override fun callbackToClient(currentDriver: CurrentDriver,
                                  orderId: String,
                                  listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["order_id"] = orderId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.callbackToClient(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> handleError(listener, error) }
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe({ ServiceRequest ->
                handleResponse(
                    listener,
                    ServiceRequest
                )
            }, { throwable -> listener.onError(throwable) }
            )
            .also { compositeDisposable.add(it) }
    }

    /**
     * Only tariff_id and the logins are signed and sent.
     */
    override fun getAdditionalOptions(currentDriver: CurrentDriver,
                                      tariffId: String,
                                      listener: RequestCallbackListener) {

        val map: MutableMap<String, String> = mutableMapOf()

        map["tariff_id"] = tariffId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getAdditionalOptions(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.18.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Builds and encodes the address JSON in the same way as createOrder, then adds order_date.
     * With code 0, handleResponse passes estimatedCost.costData of an EstimatedCostResponse to
     * onSuccess.
     */
    override fun getEstimatedCost(currentDriver: CurrentDriver,
                                  addressList: ArrayList<Point>,
                                  tariffId: String,
                                  listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        val addressObject = JSONObject()
        val addressArray = JSONArray()
        try {
            addressList.forEach {

                val point = JSONObject()
                point.put("street", it.street)
                point.put("lat", it.lat)
                point.put("lon", it.lon)
                point.put("city_id", it.cityId)
                point.put("city", it.city)
                point.put("house", it.house)
                point.put("porch", it.porch)

                addressArray.put(point)
            }
            addressObject.put("address", addressArray)

            try {
                val addressesAsStr =
                    URLEncoder.encode(addressObject.toString(), "UTF-8").replace("+", "%20").replace("%5C".toRegex(), "")
                map["address"] = addressesAsStr
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Date().time is in milliseconds, and integer division truncates to whole seconds, so
        // 90500 ms becomes "90".
        map["order_date"] = ((Date()).time / 1000).toString()
        map["tariff_id"] = tariffId
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getEstimatedCost(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Unlike the other requests, this one never calls listener.onPreExecute or onPostExecute.
     */
    override fun getOwnOrderList(currentDriver: CurrentDriver,
                                 listener: RequestCallbackListener) {
        // With code 0, handleResponse passes the whole OwnOrderListResponse to onSuccess rather
        // than an extracted field.
        val map: MutableMap<String, String> = mutableMapOf()

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getOwnOrderList(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.20.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * With code 0, the whole FreeOrderListResponse reaches onSuccess.
     */
    override fun getFreeOrderList(context: Activity,
                                  currentDriver: CurrentDriver,
                                  listener: RequestCallbackListener) {
        // With no known location, worker_lat and worker_lon are both left out. Either way the keys
        // go in alphabetically: tenant_login, worker_lat, worker_login, worker_lon.
        val location: LatLng? = App.getWorkerLocation()

        val map: MutableMap<String, String> = mutableMapOf()
        
        map["tenant_login"] = currentDriver.tenant
        
        location?.let { map["worker_lat"] = it.latitude.toString() }
        map["worker_login"] = currentDriver.driverSign
        location?.let { map["worker_lon"] = it.longitude.toString() }

        gootaxApi.getOrdersOpenList(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.20.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    override fun getPreOrderList(currentDriver: CurrentDriver, listener: RequestCallbackListener) {
        // With code 0, the whole PreOrderListResponse reaches onSuccess.
        val map: MutableMap<String, String> = mutableMapOf()
        
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        // Passes a copy of the map; its contents match the signed map.
        gootaxApi.getPreOrdersOpenList(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.20.0",
                params = map.toMutableMap())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * needRoute is sent as its decimal text, so 1 becomes "1". With code 0, the order inside an
     * OrderResponse result reaches onSuccess. With a non-zero code, the response's info text is
     * passed to onSuccess rather than onError.
     */
    override fun getOrderForId(currentDriver: CurrentDriver,
                               needRoute: Int,
                               orderId: String,
                               listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["need_route_line"] = "$needRoute"

        map["order_id"] = orderId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getOrderForId(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.18.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * With code 0, handleResponse passes an OrderBonusDataResponse's result to onSuccess
     * unchanged.
     */
    override fun getOrderBonusData(currentDriver: CurrentDriver,
                              orderId: String,
                              listener: RequestCallbackListener) {

        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getOrderBonusData(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * The Long id is sent as decimal text. With code 0, an OrderDetailCostResponse gives
     * result.data to onSuccess, and a null result throws NullPointerException inside
     * handleResponse.
     */
    override fun getOrderDetailData(currentDriver: CurrentDriver,
                                    orderId: Long,
                                    listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId.toString()

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getOrderDetailCost(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * With code 0, a TransportContractResponse's result goes to onSuccess unchanged.
     */
    override fun getTransportContract(currentDriver: CurrentDriver,
                              orderId: String,
                              listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getTransportContract(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * The Long id is sent as decimal text. With code 0, an OrderTrackResponse's result goes to
     * onSuccess unchanged.
     */
    override fun getOrderTrack(currentDriver: CurrentDriver,
                               orderId: Long,
                               listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId.toString()

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getOrderTrack(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Sends the uuid as request_id. With code 0, a RequestResultResponse's result is passed to
     * onSuccess.
     */
    fun getResultRequest(currentDriver: CurrentDriver,
                         uuid: String,
                         listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["request_id"] = uuid

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getRequestResult(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.16.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Builds the pair as "lat,lon;lat,lon", so a start of (55.1, 37.2) and an end of (55.3, 37.4)
     * give "55.1,37.2;55.3,37.4". With code 0, an IntervalCostResponse calls onSuccess with two
     * arguments, isFix and cost.
     */
    override fun getIntervalCost(currentDriver: CurrentDriver,
                                 orderId: String,
                                 start: Route,
                                 end: Route,
                                 listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        try {
            val coordinates = start.lat.toString() + "," + start.lon + ";" + end.lat + "," + end.lon

            var coordinatesAsStr = ""
            try {
                coordinatesAsStr =
                        URLEncoder.encode(coordinates, "UTF-8").replace(",", "&").replace(";", "%3B")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // The signature is built from the encoded coordinates, the request carries the raw ones
            map["coordinates"] = coordinatesAsStr
            map["order_id"] = orderId

            map["tenant_login"] = currentDriver.tenant
            map["worker_login"] = currentDriver.driverSign

            // Apart from coordinates, requestMap repeats the three other signed fields with the
            // same values and in the same order.
            val requestMap = mutableMapOf<String, String>()
            requestMap["coordinates"] = coordinates
            requestMap["order_id"] = orderId
            requestMap["tenant_login"] = currentDriver.tenant
            requestMap["worker_login"] = currentDriver.driverSign

            gootaxApi.getIntervalCost(
                signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = requestMap
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe(
                    { ServiceRequest -> handleResponse(listener, ServiceRequest) },
                    { throwable -> listener.onError(throwable) }
                )
                .also { compositeDisposable.add(it) }
        } catch (e: Exception) {
            // Anything thrown while building the maps or starting the call is printed here, and no
            // listener callback fires. Failures of the network call itself still arrive through
            // the stream and its handlers.
            e.printStackTrace()
        }
    }

    fun setRouteFile(currentDriver: CurrentDriver,
                     order: Order,
                     file: File?,
                     listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        // order.orderId must be non-null here and again below, since each !! throws
        // NullPointerException before any request is made.
        map["order_id"] = order.orderId!!
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        // A null file yields a null part, which is passed to the API as it is.
        val orderRouteFile: MultipartBody.Part? = file?.let {
            MultipartBody.Part.createFormData("order_route",
                    "route.json",
                    it.asRequestBody("*/*".toMediaTypeOrNull()))
        }

        val orderId: RequestBody = order.orderId!!.toRequestBody("text/plain".toMediaTypeOrNull())
        val tenantLogin: RequestBody = currentDriver.tenant.toRequestBody("text/plain".toMediaTypeOrNull())
        val workerLogin: RequestBody = currentDriver.driverSign.toRequestBody("text/plain".toMediaTypeOrNull())

        gootaxApi.setOrderRouteFile(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                orderId = orderId,
                file = orderRouteFile,
                tenantLogin = tenantLogin,
                workerLogin = workerLogin)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Changes the order's status. time_to_client is added only when positive, so 0 leaves it out
     * and 12 sends "12". wait_time is added only when non-empty, so both keys may be missing from
     * the signature and the request alike.
     */
    override fun setOrderStatus(currentDriver: CurrentDriver,
                                orderId: String,
                                codeStatus: String,
                                uuid: String,
                                timeToClient: Int,
                                waitTime: String,
                                listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId
        map["status_new_id"] = codeStatus
        map["tenant_login"] = currentDriver.tenant
        if (timeToClient > 0) map["time_to_client"] = timeToClient.toString()
        if (waitTime.isNotEmpty()) map["wait_time"] = waitTime
        map["worker_login"] = currentDriver.driverSign

        // uuid travels as the Request-Id header outside the signed fields.
        gootaxApi.setOrderStatus(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                uuid = uuid,
                version = "3.12.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * This overload adds payment fields to a status change. The signed keys again go in
     * alphabetically, starting with detail_order_data and has_credit_repayment.
     */
    override fun setOrderStatus(currentDriver: CurrentDriver,
                                orderId: String,
                                codeStatus: String,
                                uuid: String,
                                paymentType: String,
                                rawData: String?,
                                dbtPayment: String?,
                                listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        // rawData, when present, is URL-encoded with spaces as %20 and sent as detail_order_data.
        // When it is null, the key is absent.
        rawData?.let {
            try {
                val rawDataAsStr = URLEncoder.encode(rawData, "UTF-8").replace("+", "%20")
                map["detail_order_data"] = rawDataAsStr
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        // dbtPayment is sent for any status except "38", and payment only for "37". So "37" with
        // dbtPayment "1" sends both keys, "38" sends neither, and a null dbtPayment never sends
        // has_credit_repayment.
        dbtPayment?.let {
            if (codeStatus != "38") map["has_credit_repayment"] = dbtPayment
        }

        map["order_id"] = orderId
        if(codeStatus == "37") map["payment"] = paymentType
        map["status_new_id"] = codeStatus
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.setOrderStatus(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
            lang = Locale.getDefault().language,
            uuid = uuid,
            version = "3.12.0",
            params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Sends the rating as grade, so 4 becomes "4". The comment is sent as text only when it is
     * non-null, URL-encoded with spaces as %20, so "good trip" becomes "good%20trip".
     */
    fun setReview(currentDriver: CurrentDriver,
                  orderId: String,
                  rating: Int,
                  comment: String?,
                  listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["grade"] = "$rating"
        map["order_id"] = orderId
        map["tenant_login"] = currentDriver.tenant

        comment?.let {
            try {
                val commentAsStr = URLEncoder.encode(comment, "UTF-8")
                        .replace(",", "&")
                        .replace("+", "%20")
                        .replace(";", "%3B")
                map["text"] = commentAsStr
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        // worker_login is added after text so the keys keep their alphabetical insertion order.
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.setReview(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "4.0.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Signs and sends only the logins.
     */
    override fun loadClientTariffs(currentDriver: CurrentDriver,
                                   listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.getTariffInfoList(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.11.0",
                params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * orderRawCalc is URL-encoded with spaces as %20 and sent as order_calc_data. With code 0, an
     * OrderRawCalcResponse produces an onSuccess call with no arguments.
     */
    override fun setOrderRawCalc(currentDriver: CurrentDriver,
                                 orderRawCalc: String,
                                 orderId: String,
                                 listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        try {
            val calcRawAsStr = URLEncoder.encode(orderRawCalc, "UTF-8").replace("+", "%20")
            map["order_calc_data"] = calcRawAsStr
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        map["order_id"] = orderId

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.setOrderRawCalc(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                                        lang = Locale.getDefault().language,
                                        version = "4.0.0",
                                        params = map)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> handleError(listener, error) }
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Unlike setOrderRawCalc, orderRoute goes into the map unencoded, and the same map is signed
     * and sent. With code 0, an OrderRouteResponse produces an onSuccess call with no arguments.
     */
    override fun setOrderRoute(currentDriver: CurrentDriver,
                               orderRoute: String,
                               orderId: String,
                               listener: RequestCallbackListener) {
         val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId
        map["order_route"] = orderRoute
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.setOrderRoute(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
            lang = Locale.getDefault().language,
            version = "4.0.0",
            params = map)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> handleError(listener, error) }
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Sends the order's full list of points. Every point takes city_id from currentDriver.cityId
     * rather than from the point itself. Each point also carries phone and comment, which
     * createOrder leaves out.
     */
    override fun updateOrder(currentDriver: CurrentDriver,
                             orderId: String,
                             addressList: List<Point>,
                             listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()
        val addressObject = JSONObject()
        val addressArray = JSONArray()

        for (address in addressList) {
            // Each point has its own try, so a JSONException drops only that point and the others
            // are still sent.
            try {
                val point = JSONObject()
                point.put("city_id", currentDriver.cityId)
                point.put("street", address.street)
                point.put("city", address.city)
                point.put("lat", address.lat)
                point.put("lon", address.lon)
                point.put("house", address.house)
                point.put("porch", address.porch)
                point.put("phone", address.phone)
                point.put("comment", address.comment)
                addressArray.put(point)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Wrapping, encoding and backslash removal follow the same steps as createOrder. If any
        // step throws, the address key is left out while order_id and the logins are still sent.
        try {
            addressObject.put("address", addressArray)
            val addressesAsStr =
                URLEncoder.encode(addressObject.toString(), "UTF-8").replace("+", "%20")
                    .replace("%5C".toRegex(), "")
            map["address"] = addressesAsStr
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        map["order_id"] = orderId
        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.updateOrder(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
                lang = Locale.getDefault().language,
                version = "3.3.0",
                params = map)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { error -> handleError(listener, error) }
            .doOnSubscribe { listener.onPreExecute(it) }
            .doFinally { listener.onPostExecute() }
            .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Reuses the updateOrder endpoint with realtime_price in place of address. order_id,
     * realtime_price and the logins are the only signed fields.
     */
    override fun updateOrderStatus(currentDriver: CurrentDriver,
                                   orderId: String,
                                   realtimePrice: String,
                                   listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId
        map["realtime_price"] = realtimePrice

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.updateOrder(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
            lang = Locale.getDefault().language,
            version = "3.3.0",
            params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * Sends cost unchanged, without encoding, as predv_price together with order_id and the
     * logins.
     */
    override fun updateOrderCost(currentDriver: CurrentDriver,
                                 orderId: String,
                                 cost: String,
                                 listener: RequestCallbackListener) {
        val map: MutableMap<String, String> = mutableMapOf()

        map["order_id"] = orderId
        map["predv_price"] = cost

        map["tenant_login"] = currentDriver.tenant
        map["worker_login"] = currentDriver.driverSign

        gootaxApi.updateOrderCost(signature = HashMD5.getSignature(map, currentDriver.workerSecretKey),
            lang = Locale.getDefault().language,
            version = "3.3.0",
            params = map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error -> handleError(listener, error) }
                .doOnSubscribe { listener.onPreExecute(it) }
                .doFinally { listener.onPostExecute() }
                .subscribe({ ServiceRequest -> handleResponse(listener, ServiceRequest) }, { throwable -> listener.onError(throwable) })
                .also { compositeDisposable.add(it) }
    }

    /**
     * CompositeDisposable.clear disposes every request added so far but leaves the container
     * usable, so requests started afterwards are still tracked. Disposal fires doFinally, so each
     * cancelled request that has that hook calls onPostExecute.
     */
    override fun clear() {
        compositeDisposable.clear()
    }

    /**
     * Runs the base handling first, then also reports I/O failures, such as a lost connection or a
     * socket timeout, through onNetworkError. Because this runs from doOnError, the subscriber's
     * listener.onError follows for the same throwable.
     */
    override fun handleError(listener: RequestCallbackListener, throwable: Throwable) {
        super.handleError(listener, throwable)
        if (throwable is IOException)
            listener.onNetworkError(throwable)
    }

    /**
     * Runs the base handling first, then chooses a callback from the response code and runtime
     * type, where the first matching type in each chain wins. Code 0 counts as success. A type
     * missing from the code 0 chain gets no callback from this method.
     */
    override fun handleResponse(listener: RequestCallbackListener, response: BaseResponse) {
        super.handleResponse(listener, response)

        if (response.code == 0) {

            if (response is OwnOrderListResponse) {
                listener.onSuccess(response)
            } else
            if (response is TransportContractResponse) {
                listener.onSuccess(response.result)
            } else
            if (response is OrderBonusDataResponse) {
                listener.onSuccess(response.result)
            } else
            if (response is FreeOrderListResponse) {
                listener.onSuccess(response)
            } else
            if (response is PreOrderListResponse) {
                listener.onSuccess(response)
            } else
            if (response is CallbackToClientResponse) {
                // A null result or a null setResult throws NullPointerException instead of calling
                // the listener.
                listener.onSuccess(response.result?.setResult ?: throw NullPointerException())
            } else
            if (response is BorderOptionsResponse) {
                // The options are copied into a new ArrayList<Any>, so the listener receives a
                // list separate from the response.
                listener.onSuccess(ArrayList<Any>(response.options))
            } else
            if (response is OrderResponse) {
                // Passes the order inside result. A null result throws NullPointerException.
                listener.onSuccess((response.result ?: throw NullPointerException()).order)
            } else
            if (response is TariffInfoListResponse) {
                listener.onSuccess(ArrayList<Any>(response.result))
            } else
            if (response is BorderResponse) {
                // Passes result.orderId as text, so 1045 becomes "1045". A null result throws
                // NullPointerException.
                listener.onSuccess((response.result ?: throw NullPointerException()).orderId.toString())
            } else
            if (response is OrderRawCalcResponse) {
                listener.onSuccess()
            } else
            if (response is OrderRouteResponse) {
                listener.onSuccess()
            } else
            if (response is OrderRouteFileResponse) {
                // With code 0, onSuccess fires only when result.result is 1. Any other value
                // produces no callback, whereas the non-zero-code branch below reports an error.
                if ((response.result ?: throw NullPointerException()).result == 1) listener.onSuccess()
            } else
            if (response is OrderDetailCostResponse) {
                listener.onSuccess((response.result ?: throw NullPointerException()).data)
            } else
            if (response is OrderTrackResponse) {
                listener.onSuccess(response.result)
            } else
            if (response is IntervalCostResponse) {
                (response.result ?: throw NullPointerException()).let { listener.onSuccess(it.isFix, it.cost) }
            } else
            if (response is RequestResultResponse) {
                listener.onSuccess(response.result)
            } else
            if (response is EstimatedCostResponse) {
                listener.onSuccess(response.estimatedCost.costData)
            } else
            if (response is OrderStatusResponse) {

                // Only an OrderStatus result with a non-null setResult reaches the listener. A
                // non-null failedAmount selects the three-argument onSuccess, and a null setResult
                // gives no callback at all.
                if (response.result is OrderStatus) {
                    (response.result as OrderStatus).setResult?.let {
                        if ((response.result as OrderStatus).failedAmount == null)
                            listener.onSuccess(it, response.info)
                        else
                            listener.onSuccess(it, (response.result as OrderStatus).failedAmount!!, response.info)
                    }
                }

            }

        } else if (response is OrderStatusResponse) {

            // With a non-zero code, an OrderStatus result is still reported through onSuccess
            // exactly as with code 0, so the listener learns the outcome from setResult rather
            // than from onError.
            if (response.result is OrderStatus) {
                (response.result as OrderStatus).setResult?.let {
                    if ((response.result as OrderStatus).failedAmount == null)
                        listener.onSuccess(it, response.info)
                    else
                        listener.onSuccess(it, (response.result as OrderStatus).failedAmount!!, response.info)
                }
            } else
            if (response.result is OrderWrongCarResult) {
                // Inside this branch the result is an OrderWrongCarResult, so the error message is
                // its orderCarId, paired with the response code.
                val message =
                    if (response.result != null) (response.result as OrderWrongCarResult).orderCarId
                    else response.info
                listener.onError(ResponseError(message, response.code))
            } else {
                // Any other result, null included, becomes onError with the server's info and
                // code.
                listener.onError(ResponseError(response.info, response.code))
            }

        } else if (response is OrderRouteFileResponse) {

            // A result of 1 still counts as success even with a non-zero code. Any other value, or
            // a null result, goes to onError with info and code.
            if (response.result != null) {
                if (response.result?.result == 1) listener.onSuccess()
                else
                    listener.onError(ResponseError(response.info, response.code))
            } else
                listener.onError(ResponseError(response.info, response.code))
        } else {
            // An OrderResponse with a non-zero code reports its info text through onSuccess, not
            // onError. Every other response type becomes a ResponseError carrying info and code.
            if (response is OrderResponse) listener.onSuccess(response.info)
            else listener.onError(ResponseError(response.info, response.code))
        }
    }
}
