/*
 * Meters one taxi order by adding time, distance and price once per call to nextStep; each call
 * adds 1000 ms to whichever timer applies. start must run first: it loads the order's per-area
 * ClientTariff rows from the local ActiveAndroid database, restores the counters saved on the
 * order and on its last OrderInterval, and registers on EventBus. Each nextStep reads the location
 * intent stored by setPosition and measures the distance from the previous fix. It then branches
 * on stage (driving to the client, waiting, carrying), posts a SummaryTaximeterEvent and calls
 * saveOrder. saveOrder writes the per-interval counters into the current OrderInterval, sums all
 * the order's intervals into the Order and sets its costOrder. NewIntervalEvent closes the current
 * interval and opens a new one, and StopTimer unregisters from the bus.
 */
package com.dorlato.driver.utils.business_utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.activeandroid.query.Select
import com.dorlato.driver.App
import com.dorlato.driver.data.AppParams
import com.dorlato.driver.data.AppPreferences
import com.dorlato.driver.data.entity.order.CoordinatesPoint
import com.dorlato.driver.data.entity.order.Order
import com.dorlato.driver.data.entity.order.OrderInterval
import com.dorlato.driver.data.entity.order.Route
import com.dorlato.driver.data.entity.order.tariff.ClientTariff
import com.dorlato.driver.data.entity.profile.Interval
import com.dorlato.driver.data.events.PushOrderEvent
import com.dorlato.driver.data.events.StopTimer
import com.dorlato.driver.data.events.taximeter.AutoStartOrderEvent
import com.dorlato.driver.data.events.taximeter.NewIntervalEvent
import com.dorlato.driver.data.events.taximeter.SoFarFromFirstPointEvent
import com.dorlato.driver.data.events.taximeter.SummaryTaximeterEvent
import com.dorlato.driver.data.events.taximeter.TaximeterClientIsLate
import com.dorlato.driver.data.events.taximeter.TaximeterRealtimePriceEvent
import com.dorlato.driver.data.repositories.order.OrderRepository
import com.dorlato.driver.data.repositories.work.WorkShiftRepository
import com.dorlato.driver.di.CustomScope
import com.dorlato.driver.utils.Round
import com.dorlato.driver.utils.Tools
import com.dorlato.driver.utils.UiUtils
import com.dorlato.driver.utils.business_utils.di.DaggerTaximeterComponent
import com.dorlato.driver.utils.ext.whenAllNotNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * A single instance holds all metering state for the order being driven. The counters below are
 * plain mutable fields that start, nextStep, saveOrder and the EventBus handlers all read and
 * write, with no locking in between.
 */
@CustomScope
class Taximeter @Inject constructor(context: Context) {

	/**
	 * Filled by the Dagger component built in init. start, nextStep and calculateSecondaryMinPrice
	 * all query it, so injection has to finish before any of them runs.
	 */
	@set:Inject
	internal lateinit var orderRepository: OrderRepository

	@set:Inject
	internal lateinit var workShiftRepository: WorkShiftRepository

	/**
	 * Previous GPS fix. nextStep measures deltaDis from it to predPoint and then copies predPoint
	 * into it. Until a second fix arrives it is null, so the distance is zero and the city and
	 * track branches that require it are skipped.
	 */
	private var postPoint: CoordinatesPoint? = null
	/**
	 * Current GPS fix, built from the intent extras. Ticks without a location leave it unchanged,
	 * so it still equals postPoint and no distance is added.
	 */
	private var predPoint: CoordinatesPoint? = null

	/**
	 * GPS speed for the current tick. It is forced to 0 while pause is pressed or when the intent
	 * carries no location, so those ticks add no distance and count as standing still.
	 */
	private var speed: Double = 0.0

	/**
	 * The order being metered. It is replaced by start and by every NewIntervalEvent, and
	 * saveOrder writes the totals and persists it.
	 */
	var order: Order? = null

	/**
	 * Selects the nextStep branch: 0 is driving to the client, 1 is waiting for the client, 2 is
	 * carrying the client. onNewRoutePoint also maps the values 0 to 3 to a statusId.
	 */
	var stage = 0

	/**
	 * Ride time and distance of the current interval only, not of the whole order. saveOrder
	 * copies them into interval and zeroes them when isNewInterval is set.
	 */
	private var timeCityInOrder: Long = 0
	private var timeTrackInOrder: Long = 0
	private var disCityInOrder: Double = 0.0
	private var disTrackInOrder: Double = 0.0

	/**
	 * Ride prices of the current interval. saveOrder stores their rounded sum as the interval's
	 * intervalCost.
	 */
	private var priceCityInOrder: Double = 0.0
	private var priceTrackInOrder: Double = 0.0
	/**
	 * Distance and time parts of a MIXED tariff. Both are reset to 0 on every tick before being
	 * recomputed, and priceCityInOrder or priceTrackInOrder is their sum.
	 */
	private var priceCityInOrderDis: Double = 0.0
	private var priceCityInOrderTime: Double = 0.0
	private var priceTrackInOrderDis: Double = 0.0
	private var priceTrackInOrderTime: Double = 0.0
	/**
	 * Wait and pre-ride prices. start restores them from the order and saveOrder writes them back,
	 * so they survive a restart of the meter.
	 */
	private var priceCityWaitInOrder: Double = 0.0
	private var priceTrackWaitInOrder: Double = 0.0
	private var priceClientWait: Double = 0.0
	private var priceSecondaryMin: Double = 0.0
	private var priceCityOutOrder: Double = 0.0
	private var priceTrackOutOrder: Double = 0.0
	private var priceCityWaitOutOrder: Double = 0.0
	private var priceTrackWaitOutOrder: Double = 0.0

	/**
	 * Client wait time per area in ms. A value of 0 means waiting in that area has not begun,
	 * which makes the first stage-1 tick post the late or auto-start event.
	 */
	private var timeWaitCityClient: Long = 0
	private var timeWaitTrackClient: Long = 0
	private var timeWaitAirportClient: Long = 0
	private var timeWaitStationClient: Long = 0
	private var timeWaitCityInOrder: Long = 0
	private var timeWaitTrackInOrder: Long = 0
	private var timeCityOutOrder: Long = 0
	private var timeTrackOutOrder: Long = 0
	private var timeFreeInOrder: Long = 0
	/**
	 * Recomputed in saveOrder from the summary event's order as ride time, positive wait times,
	 * client waits and free time added together.
	 */
	private var timeAll: Long = 0

	private var disCityOutOrder: Double = 0.0
	private var disTrackOutOrder: Double = 0.0
	/**
	 * Chargeable distance across both areas, used to pick the INTERVAL price band. It is rebuilt
	 * on every INTERVAL tick.
	 */
	private var disAllInOrder: Double = 0.0

	/**
	 * One tariff row per area, loaded by start; a missing row stays null. nextStep dereferences
	 * tariffCity and tariffTrack with !!, so if either is absent the tick stops in the surrounding
	 * catch blocks.
	 */
	private var tariffCity: ClientTariff? = null
	private var tariffTrack: ClientTariff? = null
	private var tariffAirport: ClientTariff? = null
	private var tariffStation: ClientTariff? = null

	/**
	 * Copied from the order in start. When it is "0" and pause is not pressed, standing-still
	 * ticks in stage 2 take the moving branch and count as ride time rather than waiting.
	 */
	private var handBrake: String? = "1"
	/**
	 * When start receives "start", the per-interval counters begin at zero. Any other value
	 * resumes them from the order's last stored interval.
	 */
	private var statusOrder: String = "17"
	/**
	 * Free waiting time in ms for the current area: the tariff's waitTime in minutes times 60000.
	 * For example, 5 gives 300000. Summary events receive it divided back to minutes.
	 */
	private var tariffTimeWait: Long = 0
	private var serverTime: Long = 0
	/**
	 * Offset added to device time in stage 1 before it is compared with the scheduled order time.
	 */
	private var deltaTime: Long = 0

	/**
	 * Distance and time included in the planting cost. start sets them only for the tariff of the
	 * start area; time is stored in ms, so 10 included minutes become 600000.
	 */
	private var includeCityDis: Double = 0.0
	private var includeTrackDis: Double = 0.0
	private var includeCityTime: Long = 0
	private var includeTrackTime: Long = 0
	/**
	 * Total of all INTERVAL band prices as returned by getPriceInterval. It is added to the
	 * stage-2 summary cost and saved on the order.
	 */
	private var priceIntervalInOrder: Double = 0.0

	private var waitCountCity: Long = 0
	private var waitCountTrack: Long = 0
	/**
	 * Cleared by start so that AutoStartOrderEvent is posted at most once per start.
	 */
	private var isAutoStartSent: Boolean = false

	/**
	 * Counts stage-1 ticks on which the driver is at least 0.4 (in UiUtils.getDistance units) from
	 * the first address. It is not reset when the driver comes closer, so those ticks need not be
	 * consecutive.
	 */
	private var driverIsFarCount: Int = 0

	/**
	 * Parses Order.orderTime. The parse in nextStep sits outside its try blocks, so a value that
	 * does not match throws ParseException to the caller.
	 */
	private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

	/**
	 * Set by NewIntervalEvent. The next saveOrder zeroes the per-interval counters before copying
	 * them into the new interval, then clears the flag.
	 */
	private var isNewInterval = false

	/**
	 * Toggled by timeWaitStart and timeWaitStop. While set, speed is forced to 0 and
	 * standing-still ticks in stage 2 are charged as waiting.
	 */
	private var isPausePressed = false

	private val decimalFormat: DecimalFormat

	/**
	 * Latest location broadcast, stored by setPosition. nextStep returns at once when it or its
	 * extras are null.
	 */
	var intent: Intent? = null

	/**
	 * A new one is created on every nextStep. saveOrder dereferences it with !!, so nextStep must
	 * have run before stop, setStage or a last NewIntervalEvent reaches saveOrder.
	 */
	private var summaryTaximeterEvent: SummaryTaximeterEvent? = null

	/**
	 * Per-band state for INTERVAL tariffs, one entry per element of the tariff's nextKmPriceArray
	 * and matched to it by position. saveOrder stores it as JSON on the order and start reads it
	 * back.
	 */
	private var intervalCity: MutableList<Interval> = ArrayList()
	private var intervalTrack: MutableList<Interval> = ArrayList()

	private var appPreferences: AppPreferences? = null

	/**
	 * Row that receives the current interval's counters. It comes from start and is replaced by
	 * NewIntervalEvent.
	 */
	private var interval: OrderInterval? = null

	/**
	 * Area of the last stage-2 tick that had a previous fix. Ticks without a previous fix charge
	 * their time to this area.
	 */
	private var lastLocationPoint: String? = null

	init {
		val symbols = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
		decimalFormat = symbols
		decimalFormat.applyPattern("###.######")
		// Injection runs inside the constructor, so the repositories are set as soon as the
		// instance exists.
		DaggerTaximeterComponent.builder()
			.networkComponent(App.getApplicationInstance().networkComponent)
			.build()
			.inject(this)
	}

	/**
	 * Closes the current interval and opens the next. Inside apply, intervalFix, intervalCost and
	 * the two price names resolve to the closing OrderInterval's properties. A fixed interval
	 * therefore stores the event's rounded cost and has its own ride prices zeroed before it is
	 * saved.
	 */
	@Subscribe
	fun onEvent(newIntervalEvent: NewIntervalEvent) {
		order = newIntervalEvent.order
		interval?.apply {
			intervalFix = newIntervalEvent.isFix
			if (newIntervalEvent.isFix) {
				intervalCost = Round.roundFormatCost(newIntervalEvent.cost.toDouble())
				priceCityInOrder = 0.0
				priceTrackInOrder = 0.0
			}
			save()
		}

		// Runs before interval is replaced, so it writes to the interval being closed.
		// lastSaving=true keeps the intervalCost set above instead of recomputing it from prices.
		if (newIntervalEvent.isLast) {
			saveOrder(true)
		}

		isNewInterval = true

		// The new interval's id is the order's intervalCount minus one, so a count of 3 gives id
		// 2. It is saved at once so that later queries by orderID include it.
		interval = OrderInterval().apply {
			intervalId = (this@Taximeter.order?.intervalCount ?: 0) - 1

			order = this@Taximeter.order

			save()
		}
	}

	/**
	 * Must be called before nextStep. The registration check allows start to be called again
	 * without registering twice on EventBus.
	 */
	fun start(
		context: Context,
		_order: Order,
		_stage: Int,
		_interval: OrderInterval?,
		taximeterStatus: String
	) {
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
		appPreferences = AppPreferences(context)
		lastLocationPoint = ""

		stage = _stage
		interval = _interval
		isAutoStartSent = false
		statusOrder = taximeterStatus
		order = _order
		order?.let {
			handBrake = it.handBrake

			// One query per area. executeSingle leaves the field null when the order has no row
			// for that area.
			tariffCity = Select().from(ClientTariff::class.java)
				.where("orderID = ?", it.id)
				.where("area = ?", "CITY").executeSingle()
			tariffTrack = Select().from(ClientTariff::class.java)
				.where("orderID = ?", it.id)
				.where("area = ?", "TRACK").executeSingle()
			tariffAirport = Select().from(ClientTariff::class.java)
				.where("orderID = ?", it.id)
				.where("area = ?", "AIRPORT").executeSingle()
			tariffStation = Select().from(ClientTariff::class.java)
				.where("orderID = ?", it.id)
				.where("area = ?", "STATION").executeSingle()

			// Only the start area's tariff sets included values ("in" means city, anything else
			// means track); the other area's values are left as they are. FIX includes no time,
			// TIME treats plantingInclude as minutes, and MIXED takes minutes from
			// plantingIncludeTime and distance from plantingInclude.
			if (it.startPoint == "in") {
				tariffCity?.let { tariff ->
					when (tariff.accrual) {
						"FIX" -> includeCityTime = 0
						"DISTANCE" -> includeCityDis = tariff.plantingInclude
						"TIME" -> includeCityTime = tariff.plantingInclude.toLong() * 60000L
						"MIXED" -> {
							includeCityTime = tariff.plantingIncludeTime.toLong() * 60000L
							includeCityDis = tariff.plantingInclude
						}
						"INTERVAL" -> includeCityDis = tariff.plantingInclude
					}
				}
			} else {
				tariffTrack?.let { tariff ->
					when (tariff.accrual) {
						"FIX" -> includeTrackTime = 0
						"DISTANCE" -> includeTrackDis = tariff.plantingInclude
						"TIME" -> includeTrackTime = tariff.plantingInclude.toLong() * 60000L
						"MIXED" -> {
							includeTrackTime = tariff.plantingIncludeTime.toLong() * 60000L
							includeTrackDis = tariff.plantingInclude
						}
						"INTERVAL" -> includeTrackDis = tariff.plantingInclude
					}
				}
			}

			// Restores the accumulated waits, out-of-order values and prices from the order, so a
			// restarted meter continues from the last save.
			timeWaitCityClient = it.timeWaitCityClient
			timeWaitTrackClient = it.timeWaitTrackClient
			timeWaitAirportClient = it.timeWaitAirportClient
			timeWaitStationClient = it.timeWaitStationClient

			timeWaitCityInOrder = it.timeWaitCityInOrder
			timeWaitTrackInOrder = it.timeWaitTrackInOrder

			timeCityOutOrder = it.timeCityOutOrder
			timeTrackOutOrder = it.timeTrackOutOrder

			timeFreeInOrder = it.timeFreeInOrder

			timeAll = it.timeAll

			disCityOutOrder = it.disCityOutOrder
			disTrackOutOrder = it.disTrackOutOrder

			disAllInOrder = 0.0

			priceCityOutOrder = it.priceCityOutOrder
			priceTrackOutOrder = it.priceTrackOutOrder

			priceCityWaitOutOrder = it.priceCityWaitOutOrder
			priceTrackWaitOutOrder = it.priceTrackWaitOutOrder
			priceCityWaitInOrder = it.priceCityWaitInOrder
			priceTrackWaitInOrder = it.priceTrackWaitInOrder
			priceClientWait = it.priceClientWait
			priceIntervalInOrder = it.priceIntervalInOrder

			// A new ride starts the interval time and distance at zero but takes the prices from
			// the order. For a fixed order, the interval's cost is seeded with the repository's
			// summaryCost, or "0.0" when there is none.
			if (statusOrder == "start") {
				isNewInterval = false
				timeCityInOrder = 0
				timeTrackInOrder = 0
				disCityInOrder = 0.0
				disTrackInOrder = 0.0
				priceCityInOrder = it.priceCityInOrder
				priceTrackInOrder = it.priceTrackInOrder
				if (it.isFix == 1) interval?.apply {
					val summaryCost =
						orderRepository.getCostDataByOrder(it)?.summaryCost ?: "0.0"
					intervalCost = summaryCost.toDouble()
				}
				if (AppParams.USE_INTERVALS) {
					Timber.i("TaximeterStart: ${it.id}. interval : $interval")
				}
			} else {
				// The local val shadows the interval field, which keeps the value passed in.
				// Inside apply the unqualified names are the stored interval's properties. A null
				// result leaves the meter's counters as they were.
				val interval = orderRepository.getLastInterval(it)

				interval?.apply {
					if (AppParams.USE_INTERVALS) {
						Timber.i(
							"TaximeterContinue: ${it.id}. getting interval: $interval"
						)
					}
					this@Taximeter.timeCityInOrder = timeCityInOrder
					this@Taximeter.timeTrackInOrder = timeTrackInOrder
					this@Taximeter.disCityInOrder = disCityInOrder
					this@Taximeter.disTrackInOrder = disTrackInOrder
					this@Taximeter.priceCityInOrder = priceCityInOrder
					this@Taximeter.priceTrackInOrder = priceTrackInOrder
				}
			}

			// Clearing both points makes the first tick after start add no distance.
			serverTime = 0
			postPoint = null
			predPoint = null
			intervalCity = mutableListOf()
			intervalTrack = mutableListOf()
			// Without saved JSON, one empty band is created per tariff band. Otherwise the saved
			// dis, price and full values are restored. A JSON error is only logged and can leave
			// the list partly filled.
			if (tariffCity != null && tariffCity?.accrual == "INTERVAL") {
				try {
					if (it.intervalCityJson.isEmpty()) {
						val array = JSONArray(tariffCity?.nextKmPriceArray)
						for (i in 0 until array.length()) {
							intervalCity.add(Interval(0.0, 0.0, false))
						}
					} else {
						val array = JSONArray(it.intervalCityJson)
						for (i in 0 until array.length()) {
							val `object` = array.getJSONObject(i)
							intervalCity.add(
								Interval(
									`object`.getDouble("dis"),
									`object`.getDouble("price"),
									`object`.getBoolean("full")
								)
							)
						}
					}
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}
			if (tariffTrack != null && tariffTrack?.accrual == "INTERVAL") {
				try {
					if (it.intervalTrackJson.isEmpty()) {
						val array = JSONArray(tariffTrack?.nextKmPriceArray)
						for (i in 0 until array.length()) intervalTrack.add(Interval(0.0, 0.0, false))
					} else {
						val array = JSONArray(it.intervalTrackJson)
						for (i in 0 until array.length()) {
							val `object` = array.getJSONObject(i)
							intervalTrack.add(
								Interval(
									`object`.getDouble("dis"),
									`object`.getDouble("price"),
									`object`.getBoolean("full")
								)
							)
						}
					}
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}
		}
		// Runs last because it reads the tariffs loaded above.
		calculateSecondaryMinPrice()
	}

	/**
	 * Saves one Route row per tick that has a location, carrying position, speed, bearing,
	 * polygon, stage and a statusId chosen from the stage.
	 */
	private fun onNewRoutePoint(extras: Bundle?) {
		extras?.let {
			val route = Route().apply {
				try {
					// Coordinates are trimmed through decimalFormat. If that fails, the error is
					// logged and the row is saved without lat and lon.
					lat = decimalFormat.format(it.getDouble("coords_gps_lat")).toDouble()
					lon = decimalFormat.format(it.getDouble("coords_gps_lon")).toDouble()
				} catch (e: Exception) {
					e.printStackTrace()
				}
				speed = it.getDouble("speed_gps")
				stage = this@Taximeter.stage
				when (this@Taximeter.stage) {
					0 -> statusId = "17"
					1 -> statusId = "26"
					2 -> statusId = "36"
					3 -> statusId = "110"
				}

				bearing = it.getFloat("bearing_gps")

				datetime = Date().time

				parking = it.getString("polygon_gps")

				order = this@Taximeter.order

				// Reads from the intent field rather than from extras, defaulting to 100.0. The !!
				// relies on nextStep having already checked that the intent is not null.
				hdop = intent!!.getDoubleExtra("hdop_gps", 100.0)
			}
			route.save()
		}
	}

	/**
	 * Adds secondMinPrice for every address from the third one on. It uses the city tariff when
	 * that address's parking type is "city", and the track tariff otherwise, including for unknown
	 * parkings.
	 */
	private fun calculateSecondaryMinPrice() {
		priceSecondaryMin = 0.0
		order?.let {
			val points = orderRepository.getAddresses(it)

			// For example, with four addresses whose third is a city parking and fourth an outCity
			// parking, the result is the city secondMinPrice plus the track secondMinPrice.
			if (points.size >= 3) {
				for (i in 2 until points.size) {
					val point = points[i]
					val type: String =
						workShiftRepository.getParking(point.parkingId.toString())?.parkingType
							?: "outCity"

					if (type == "city") tariffCity?.apply { priceSecondaryMin += secondMinPrice }
					else tariffTrack?.let { tariff -> priceSecondaryMin += tariff.secondMinPrice }
				}
			}
		}
	}

	/**
	 * One metering tick. The caller sets the intent and stage first. ParseException escapes only
	 * from parsing orderTime; all other errors are caught and logged inside.
	 */
	@Throws(ParseException::class)
	fun nextStep() {
		if (intent == null || intent?.extras == null || order == null) return

		var polygon = "unknown"
		var deltaDis = 0.0

		order?.let {
			// A null orderTime is parsed as "", which throws ParseException.
			val dateOrder = dateFormat.parse(it.orderTime ?: "") ?: Date()
			try {
				val extras = intent?.extras
				// Speed is taken only from ticks with a location and is 0 while pause is pressed.
				speed = if (!isPausePressed
					&& extras?.getBoolean("intent_has_location") == true
				) intent?.extras?.getDouble("speed_gps") ?: 0.0
				else 0.0
				if (intent != null && intent?.extras?.getBoolean("intent_has_location") == true) {
					onNewRoutePoint(intent?.extras)
				}
				// Without a location, the polygon falls back to the previous fix's polygon.
				if (intent == null || intent?.extras == null || intent?.extras?.getBoolean("intent_has_location") != true) {
					Timber.e("Taximeter intent has no location")
					postPoint?.apply {
						polygon = this.polygon ?: "unknown"
					}
				} else {
					// whenAllNotNull computes the distance only when both fixes exist, so deltaDis
					// stays 0.0 on the first fix.
					intent?.extras?.let { extras ->
						polygon = extras.getString("polygon_gps") ?: "unknown"
						predPoint = CoordinatesPoint(
							extras.getDouble("coords_gps_lat"),
							extras.getDouble("coords_gps_lon"),
							polygon
						)

						whenAllNotNull(listOf(predPoint, postPoint)) { point ->
							deltaDis = UiUtils.getDistance(
								point[0].lat,
								point[0].lon,
								point[1].lat,
								point[1].lon
							)
						}
					}

				}
				summaryTaximeterEvent = SummaryTaximeterEvent()
				// For a FIX tariff of the start area, the fixed area cost minus the planting cost,
				// for example 500 − 150 = 350. Stages 0 and 1 add it to the summary.
				var intercityCost = 0.0
				if (it.startPoint == "in" && tariffCity!!.accrual == "FIX") intercityCost =
					it.fixCityCost - it.plantingCost
				if (it.startPoint == "out" && tariffTrack!!.accrual == "FIX") intercityCost =
					it.fixOutCityCost - it.plantingCost
				// An exception here skips saveOrder for this tick, but postPoint still advances
				// below.
				try {
					when (stage) {
						// driving to the client
						0 -> {
							// City driving adds distance only while moving and adds time only at
							// or above speedDowntime. Each branch also sets the free wait for the
							// current area.
							waitCountCity = 0
							waitCountTrack = 0
							if ((polygon == "city" || it.onlyCity) && postPoint != null) {
								if (speed > 0) disCityOutOrder += deltaDis
								if (speed >= tariffCity!!.speedDowntime) timeCityOutOrder += 1000
								tariffTimeWait = tariffCity!!.waitTime * 60000.toLong()
							} else if (tariffAirport != null && polygon == "airport") tariffTimeWait =
								tariffAirport!!.waitTime * 60000.toLong()
							else if (tariffStation != null && polygon == "station") tariffTimeWait =
								tariffStation!!.waitTime * 60000.toLong()
							else if (polygon == "outCity" && postPoint != null) {
								// Out-of-city driving always adds time. The supply price is
								// distance times supplyPrice only when the order starts outside
								// the city, for example 3.0 × 20 = 60.
								if (speed > 0) disTrackOutOrder += deltaDis
								timeTrackOutOrder += 1000
								if (it.startPoint == "out") priceTrackOutOrder =
									disTrackOutOrder * tariffTrack!!.supplyPrice
								tariffTimeWait = tariffTrack!!.waitTime * 60000.toLong()
							}
							// The wait total counts only positive client waits. The cost priority
							// is operatorCost, then the fixed summaryCost, then the sum of parts.
							summaryTaximeterEvent?.apply {
								timeWaitClient =
									(if (timeWaitCityClient > 0) timeWaitCityClient else 0L) +
											(if (timeWaitTrackClient > 0) timeWaitTrackClient else 0L) +
											(if (timeWaitAirportClient > 0) timeWaitAirportClient else 0L) +
											(if (timeWaitStationClient > 0) timeWaitStationClient else 0L)
								this.polygon = polygon
								order = this@Taximeter.order
								stage = this@Taximeter.stage
								this.tariffTimeWait = this@Taximeter.tariffTimeWait / 60000
								summaryCost = when {
									it.operatorCost != null -> it.operatorCost!!.toDouble()
									it.isFix == 1 -> it.summaryCost!!.toDouble()
									else -> it.plantingCost + priceSecondaryMin + it.dopCost + intercityCost + priceCityOutOrder + priceTrackOutOrder
								}
								EventBus.getDefault().post(this)
							}
						}
						// waiting for the client
						1 -> {
							// The free wait follows the current polygon and falls back to the
							// track tariff for any area other than city, airport or station.
							val curTime = Date().time
							tariffTimeWait = if (polygon == "city")
								tariffCity!!.waitTime * 60000L
							else if (tariffAirport != null && polygon == "airport")
								tariffAirport!!.waitTime * 60000L
							else if (tariffStation != null && polygon == "station")
								tariffStation!!.waitTime * 60000L
							else tariffTrack!!.waitTime * 60000L

							// True when the scheduled order time is earlier than the moment
							// waiting began.
							val pos = dateOrder.time < it.timeBeginWait
							when {
								// Each area runs the same three cases. For a non-reserve order,
								// the wait counts on every tick. For a reserve order, it counts
								// only once device time plus deltaTime passes the order time. The
								// first tick of an area (timer at 0) posts a single event.
								polygon == "city" || it.onlyCity -> {
									if (it.pasName != "reserve") {
										if (timeWaitCityClient == 0L) {
											val uuid = Tools.generateUUID()
											// With the auto-start preference "1",
											// AutoStartOrderEvent is posted once and the tick
											// returns before counting or saving. Because the timer
											// stays at 0, every later tick in this area also
											// returns here.
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												// Otherwise TaximeterClientIsLate carries
												// tariffTimeWait as text. Counting starts right
												// after, so the event is not repeated.
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										timeWaitCityClient += 1000
									} else if (pos) {
										if (timeWaitCityClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitCityClient += 1000
									} else {
										if (timeWaitCityClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												// Here the event carries |now − (order time + free
												// wait)| in whole minutes. For example, 10:20
												// against 10:00 plus 5 minutes gives 15.
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														(Math.abs(curTime - (dateOrder.time + tariffTimeWait)) / 60000L).toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitCityClient += 1000
									}

									// The wait price is minutes times waitPrice over the whole
									// timer, so 90000 ms at a waitPrice of 10 gives 1.5 × 10 = 15.
									if (timeWaitCityClient > 0) priceClientWait =
										timeWaitCityClient / 60000.0 * tariffCity!!.waitPrice
								}
								// Same cases as the city branch, applied to the airport timer and
								// tariff.
								tariffAirport != null && polygon == "airport" -> {
									if (it.pasName != "reserve") {
										if (timeWaitAirportClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										timeWaitAirportClient += 1000
									} else if (pos) {
										if (timeWaitAirportClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitAirportClient += 1000
									} else {
										if (timeWaitAirportClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														(Math.abs(curTime - (dateOrder.time + tariffTimeWait)) / 60000L).toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitAirportClient += 1000
									}

									if (timeWaitAirportClient > 0) priceClientWait =
										timeWaitAirportClient / 60000.0 * tariffAirport!!.waitPrice
								}
								// Same cases applied to the station timer and tariff.
								tariffStation != null && polygon == "station" -> {
									if (it.pasName != "reserve") {
										if (timeWaitStationClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										timeWaitStationClient += 1000
									} else if (pos) {
										if (timeWaitStationClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitStationClient += 1000
									} else {
										if (timeWaitStationClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														(Math.abs(curTime - (dateOrder.time + tariffTimeWait)) / 60000L).toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitStationClient += 1000
									}

									if (timeWaitStationClient > 0) priceClientWait =
										timeWaitStationClient / 60000.0 * tariffStation!!.waitPrice
								}
								else -> {
									// Any other polygon, including "unknown", uses the track timer
									// and tariff.
									if (it.pasName != "reserve") {
										if (timeWaitTrackClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										timeWaitTrackClient += 1000
									} else if (pos) {
										if (timeWaitTrackClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														tariffTimeWait.toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitTrackClient += 1000
									} else {
										if (timeWaitTrackClient == 0L) {
											val uuid = Tools.generateUUID()
											if (appPreferences?.getText("pref_automatically_start_taximeter_after_the_free_timeout") == "1") {
												if (!isAutoStartSent) EventBus.getDefault()
													.post(AutoStartOrderEvent(uuid))
												isAutoStartSent = true
												return
											} else {
												EventBus.getDefault().post(
													TaximeterClientIsLate(
														uuid,
														(Math.abs(curTime - (dateOrder.time + tariffTimeWait)) / 60000L).toString()
													)
												)
											}
										}
										if (curTime + deltaTime > dateOrder.time) timeWaitTrackClient += 1000
									}

									if (timeWaitTrackClient > 0) priceClientWait =
										timeWaitTrackClient / 60000.0 * tariffTrack!!.waitPrice
								}
							}

							// Reminder check: the distance from the first address to the previous
							// fix is measured each tick. After more than 10 ticks at 0.4 or
							// farther, SoFarFromFirstPointEvent is posted with that distance and
							// the counter restarts.
							if (orderRepository.getAddresses(it).isNotEmpty() && postPoint != null) {
								if (appPreferences?.getText("pref_remind_start") == "1") {
									try {
										val far: Double = if (postPoint != null) {
											UiUtils.getDistance(
												orderRepository.getAddresses(it)[0].lat!!.toDouble(),
												orderRepository.getAddresses(it)[0].lon!!.toDouble(),
												postPoint!!.lat,
												postPoint!!.lon
											)
										} else 0.0
										if (far >= 0.4) {
											driverIsFarCount++
										}
										if (driverIsFarCount > 10) {
											EventBus.getDefault()
												.post(SoFarFromFirstPointEvent(far))
											driverIsFarCount = 0
										}
									} catch (e: NullPointerException) {
										e.printStackTrace()
									}
								}
							}

							// Same as the stage-0 summary, with priceClientWait added to the fixed
							// and computed costs.
							summaryTaximeterEvent?.let { ev ->
								ev.timeWaitClient =
									(if (timeWaitCityClient > 0) timeWaitCityClient else 0L) +
											(if (timeWaitTrackClient > 0) timeWaitTrackClient else 0L) +
											(if (timeWaitAirportClient > 0) timeWaitAirportClient else 0L) +
											(if (timeWaitStationClient > 0) timeWaitStationClient else 0L)
								ev.polygon = polygon
								ev.order = order
								ev.stage = stage
								ev.tariffTimeWait = tariffTimeWait / 60000
								ev.summaryCost = when {
									it.operatorCost != null -> it.operatorCost!!.toDouble()
									it.isFix == 1 -> it.summaryCost!!.toDouble() + priceClientWait
									else -> it.plantingCost + priceClientWait + priceSecondaryMin + it.dopCost + intercityCost + priceCityOutOrder + priceTrackOutOrder
								}

								EventBus.getDefault().post(ev)
							}
						}
						// carrying the client
						2 -> {
							// The city branch needs a previous fix; onlyCity forces it whatever
							// the polygon says. lastLocationPoint records the area for ticks that
							// lack a fix.
							if ((polygon == "city" || it.onlyCity) && postPoint != null) {
								lastLocationPoint = "city"

								if (speed > 0) disCityInOrder += deltaDis

								// standing still: waiting is charged unless the tariff counts time
								if (!(speed > tariffCity!!.speedDowntime) && (handBrake != "0" || isPausePressed)) {
									// FIX, TIME and WIFI count waiting only while pause is pressed
									// and otherwise count ride time. MIXED always counts ride
									// time. DISTANCE, INTERVAL and any other accrual fall to the
									// final branch and charge waiting.
									when (tariffCity!!.accrual) {
										"FIX" -> if (isPausePressed) {
											timeWaitCityInOrder += 1000
											if (timeWaitCityInOrder > 0) {
												priceCityWaitInOrder =
													timeWaitCityInOrder / 60000.0 * tariffCity!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											timeCityInOrder += 1000
											priceCityInOrder =
												if (it.startPoint == "in") it.fixCityCost - it.plantingCost
												else it.fixCityCost
										}
										"TIME" -> if (isPausePressed) {
											timeWaitCityInOrder += 1000
											if (timeWaitCityInOrder > 0) {
												priceCityWaitInOrder =
													timeWaitCityInOrder / 60000.0 * tariffCity!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											timeCityInOrder += 1000
											// The charge uses the order's total ride time from the
											// last saveOrder, taken beyond the included time and
											// capped at this interval's own time.
											if (it.timeCityInOrder > includeCityTime) priceCityInOrder =
												getPriceInOrderByParams(
													it.timeCityInOrder,
													includeCityTime,
													interval!!.timeCityInOrder,
													tariffCity
												)
										}
										"WIFI" -> if (isPausePressed) {
											timeWaitCityInOrder += 1000
											if (timeWaitCityInOrder > 0) {
												priceCityWaitInOrder =
													timeWaitCityInOrder / 60000.0 * tariffCity!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											waitCountCity = 0
											timeCityInOrder += 1000
										}
										"MIXED" -> {
											timeCityInOrder += 1000
											priceCityInOrderDis = 0.0
											priceCityInOrderTime = priceCityInOrderDis
											// Distance part: the distance beyond the included
											// amount, capped at this interval's distance, times
											// nextKmPrice. For example, total 12, included 3 and
											// interval 5 give min(9, 5) × 20 = 100.
											if (it.disCityInOrder - includeCityDis > 0) priceCityInOrderDis =
												(if (it.disCityInOrder - includeCityDis > interval!!.disCityInOrder) interval!!.disCityInOrder else it.disCityInOrder - includeCityDis) * tariffCity!!.nextKmPrice
											if (it.timeCityInOrder > includeCityTime) priceCityInOrderTime =
												getPriceInOrderByParams(
													it.timeCityInOrder,
													includeCityTime,
													interval!!.timeCityInOrder,
													tariffCity
												)
											priceCityInOrder =
												priceCityInOrderDis + priceCityInOrderTime
										}
										else -> {
											timeWaitCityInOrder += 1000
											if (timeWaitCityInOrder > 0) {
												priceCityWaitInOrder =
													timeWaitCityInOrder / 60000.0 * tariffCity!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										}
									}
								} else {
									// Moving, or standing with handBrake "0" and no pause: ride
									// time always counts and the price follows the accrual.
									timeCityInOrder += 1000
									when (tariffCity!!.accrual) {
										"FIX" -> priceCityInOrder =
											if (it.startPoint == "in") it.fixCityCost - it.plantingCost
											else it.fixCityCost
										"TIME" -> if (it.timeCityInOrder > includeCityTime) priceCityInOrder =
											getPriceInOrderByParams(
												it.timeCityInOrder,
												includeCityTime,
												interval!!.timeCityInOrder,
												tariffCity
											)
										"DISTANCE" -> if (it.disCityInOrder - includeCityDis > 0) priceCityInOrder =
											(if (it.disCityInOrder - includeCityDis > interval!!.disCityInOrder) interval!!.disCityInOrder else it.disCityInOrder - includeCityDis) * tariffCity!!.nextKmPrice
										"MIXED" -> {
											priceCityInOrderDis = 0.0
											priceCityInOrderTime = priceCityInOrderDis
											if (it.disCityInOrder - includeCityDis > 0) priceCityInOrderDis =
												(if (it.disCityInOrder - includeCityDis > interval!!.disCityInOrder) interval!!.disCityInOrder else it.disCityInOrder - includeCityDis) * tariffCity!!.nextKmPrice
											if (it.timeCityInOrder > includeCityTime) priceCityInOrderTime =
												getPriceInOrderByParams(
													it.timeCityInOrder,
													includeCityTime,
													interval!!.timeCityInOrder,
													tariffCity
												)
											priceCityInOrder =
												priceCityInOrderDis + priceCityInOrderTime
										}
										"INTERVAL" -> {
											// Chargeable distance of both areas, each floored at
											// 0. For example, city 8 minus 3 gives 5, track 2
											// minus 0 gives 2, total 7. The bands are priced only
											// when the city part is positive.
											disAllInOrder =
												if (it.disCityInOrder - includeCityDis > 0) it.disCityInOrder - includeCityDis else 0.0
											disAllInOrder += if (it.disTrackInOrder - includeTrackDis > 0) it.disTrackInOrder - includeTrackDis else 0.0
											if (it.disCityInOrder - includeCityDis > 0) {
												whenAllNotNull(listOf(predPoint, postPoint)) {
													priceIntervalInOrder = getPriceInterval(
														tariffCity!!.nextKmPriceArray,
														deltaDis,
														disAllInOrder, "city"
													)
												}
											}
										}
									}
								}
							} else if (polygon != "city" && postPoint != null) {
								// Any polygon other than "city" with a previous fix is metered on
								// the track tariff, including airport and station.
								lastLocationPoint = "outCity"
								if (speed > 0) disTrackInOrder += deltaDis

								// standing still: waiting is charged unless the tariff counts time
								if (!(speed > tariffTrack!!.speedDowntime) && (handBrake != "0" || isPausePressed)) {
									when (tariffTrack!!.accrual) {
										"FIX" -> if (isPausePressed) {
											timeWaitTrackInOrder += 1000
											if (timeWaitTrackInOrder > 0) {
												priceTrackWaitInOrder =
													timeWaitTrackInOrder / 60000.0 * tariffTrack!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											timeTrackInOrder += 1000
											priceTrackInOrder =
												if (it.startPoint == "out") it.fixOutCityCost - it.plantingCost
												else it.fixOutCityCost
										}
										"TIME" -> if (isPausePressed) {
											timeWaitTrackInOrder += 1000
											if (timeWaitTrackInOrder > 0) {
												priceTrackWaitInOrder =
													timeWaitTrackInOrder / 60000.0 * tariffTrack!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											timeTrackInOrder += 1000
											if (it.timeTrackInOrder >= includeTrackTime) priceTrackInOrder =
												getPriceInOrderByParams(
													it.timeTrackInOrder,
													includeTrackTime,
													interval!!.timeTrackInOrder,
													tariffTrack
												)
										}
										"WIFI" -> if (isPausePressed) {
											timeWaitTrackInOrder += 1000
											if (timeWaitTrackInOrder > 0) {
												priceTrackWaitInOrder =
													timeWaitTrackInOrder / 60000.0 * tariffTrack!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										} else {
											waitCountTrack = 0
											timeTrackInOrder += 1000
										}
										"MIXED" -> {
											timeTrackInOrder += 1000
											priceTrackInOrderDis = 0.0
											priceTrackInOrderTime = priceTrackInOrderDis
											if (it.disTrackInOrder - includeTrackDis > 0) priceTrackInOrderDis =
												(if (it.disTrackInOrder - includeTrackDis > interval!!.disTrackInOrder) interval!!.disTrackInOrder else it.disTrackInOrder - includeTrackDis) * tariffTrack!!.nextKmPrice
											if (it.timeTrackInOrder > includeTrackTime) priceTrackInOrderTime =
												getPriceInOrderByParams(
													it.timeTrackInOrder,
													includeTrackTime,
													interval!!.timeTrackInOrder,
													tariffTrack
												)
											priceTrackInOrder =
												priceTrackInOrderDis + priceTrackInOrderTime
										}
										else -> {
											timeWaitTrackInOrder += 1000
											if (timeWaitTrackInOrder > 0) {
												priceTrackWaitInOrder =
													timeWaitTrackInOrder / 60000.0 * tariffTrack!!.waitPrice
											} else {
												timeFreeInOrder += 1000
											}
										}
									}
								} else {
									timeTrackInOrder += 1000
									when (tariffTrack!!.accrual) {
										"FIX" -> priceTrackInOrder =
											if (it.startPoint == "out") it.fixOutCityCost - it.plantingCost
											else it.fixOutCityCost
										"TIME" -> if (it.timeTrackInOrder > includeTrackTime) priceTrackInOrder =
											getPriceInOrderByParams(
												it.timeTrackInOrder,
												includeTrackTime,
												interval!!.timeTrackInOrder,
												tariffTrack
											)
										"DISTANCE" -> if (it.disTrackInOrder - includeTrackDis > 0) priceTrackInOrder =
											(if (it.disTrackInOrder - includeTrackDis > interval!!.disTrackInOrder) interval!!.disTrackInOrder else it.disTrackInOrder - includeTrackDis) * tariffTrack!!.nextKmPrice
										"MIXED" -> {
											priceTrackInOrderDis = 0.0
											priceTrackInOrderTime = priceTrackInOrderDis
											if (it.disTrackInOrder - includeTrackDis > 0) priceTrackInOrderDis =
												(if (it.disTrackInOrder - includeTrackDis > interval!!.disTrackInOrder) interval!!.disTrackInOrder else it.disTrackInOrder - includeTrackDis) * tariffTrack!!.nextKmPrice
											if (it.timeTrackInOrder > includeTrackTime) priceTrackInOrderTime =
												getPriceInOrderByParams(
													it.timeTrackInOrder,
													includeTrackTime,
													interval!!.timeTrackInOrder,
													tariffTrack
												)
											priceTrackInOrder =
												priceTrackInOrderDis + priceTrackInOrderTime
										}
										"INTERVAL" -> {
											disAllInOrder =
												if (it.disCityInOrder - includeCityDis > 0) it.disCityInOrder - includeCityDis else 0.0
											disAllInOrder += if (it.disTrackInOrder - includeTrackDis > 0) it.disTrackInOrder - includeTrackDis else 0.0
											if (it.disTrackInOrder - includeTrackDis > 0) {
												priceIntervalInOrder = getPriceInterval(
													tariffTrack!!.nextKmPriceArray,
													deltaDis,
													disAllInOrder, "outCity"
												)
											}
										}
									}
								}
							} else if (lastLocationPoint == "city" || it.onlyCity) {
								timeCityInOrder += 1000
							} else if (lastLocationPoint == "outCity") {
								timeTrackInOrder += 1000
							}

							// The stage-2 wait total counts only city and track client waits.
							summaryTaximeterEvent?.apply {
								this.polygon = polygon
								timeWaitClient =
									(if (timeWaitCityClient > 0) timeWaitCityClient else 0L) +
											(if (timeWaitTrackClient > 0) timeWaitTrackClient else 0L)
								order = this@Taximeter.order
								stage = this@Taximeter.stage
								if (it.operatorCost != null) {
									summaryCost = it.operatorCost!!.toDouble()
								} else if (it.isFix == 1) {
									// Fixed order: if any interval was fixed, the cost is the sum
									// of the intervals except the last one. Otherwise it is the
									// order's summaryCost. Waiting prices are added in both cases.
									summaryCost = if (isOrderContainFixInterval(it)) getIntervalSumm(
										true,
										"1"
									) + priceClientWait + priceCityWaitInOrder + priceTrackWaitInOrder
									else it.summaryCost!!.toDouble() + priceClientWait + priceCityWaitInOrder + priceTrackWaitInOrder
								} else if (postPoint != null) {
									// Metered order: the sum of all interval costs plus planting,
									// extras, waits, secondary minimum, pre-ride prices and band
									// prices. Without a previous fix, summaryCost is not set here.
									summaryCost = getIntervalSumm(
										false,
										"2"
									) + it.plantingCost + it.dopCost + priceClientWait + priceSecondaryMin + priceCityWaitInOrder + priceTrackWaitInOrder + priceCityOutOrder + priceTrackOutOrder + priceIntervalInOrder
								}
								EventBus.getDefault().post(this)
							}
						}
					}
					saveOrder(false)
				} catch (e: Exception) {
					e.printStackTrace()
				}

				// Advances even when the stage logic threw, so the next tick measures from this
				// fix.
				postPoint = predPoint
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Returns the rounded sum of intervalCost over the order's intervals. With isFix the last
	 * interval is dropped, so costs 100, 200 and 50 give 300. With isFix and a single interval,
	 * the order's summaryCost is returned instead.
	 */
	private fun getIntervalSumm(isFix: Boolean, call_source: String): Double {
		val list: MutableList<OrderInterval> = ArrayList(
			Select().from(OrderInterval::class.java).where("orderID = ?", order!!.id)
				.execute<OrderInterval>()
		)
		if (isFix && list.size > 1) {
			list.removeAt(list.size - 1)
		} else if (isFix && list.size == 1) {
			return order!!.summaryCost!!.toDouble()
		}
		var timeWaitCityInOrderSum: Long = 0
		var timeWaitTrackInOrderSum: Long = 0
		var timeCityInOrderSum: Long = 0
		var timeTrackInOrderSum: Long = 0
		var disCityInOrderSum = 0.0
		var disTrackInOrderSum = 0.0
		var priceCityInOrderSum = 0.0
		var priceTrackInOrderSum = 0.0
		var priceCityWaitInOrderSum = 0.0
		var priceClientWaitInOrderSum = 0.0
		var priceTrackWaitInOrderSum = 0.0
		var intervalCostSum = 0.0
		for (interval in list) {
			timeWaitCityInOrderSum += interval.timeWaitCityInOrder
			timeWaitTrackInOrderSum += interval.timeWaitTrackInOrder
			timeCityInOrderSum += interval.timeCityInOrder
			timeTrackInOrderSum += interval.timeTrackInOrder
			disCityInOrderSum += interval.disCityInOrder
			disTrackInOrderSum += interval.disTrackInOrder
			priceCityInOrderSum += interval.priceCityInOrder
			priceTrackInOrderSum += interval.priceTrackInOrder
			priceCityWaitInOrderSum += interval.priceCityWaitInOrder
			priceClientWaitInOrderSum += interval.priceClientWait
			priceTrackWaitInOrderSum += interval.priceTrackWaitInOrder
			intervalCostSum += interval.intervalCost
		}
		return Round.roundFormatCost(intervalCostSum)
	}

	/**
	 * After this no events arrive until start registers again.
	 */
	@Subscribe
	fun onEvent(stopTimer: StopTimer?) {
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Addresses may change on an update, so the secondary minimum price is recomputed.
	 */
	@Subscribe
	fun onEvent(orderEvent: PushOrderEvent) {
		when (orderEvent.command) {
			"order_is_updated" -> calculateSecondaryMinPrice()
		}
	}

	/**
	 * A "close" status is neither stored nor saved.
	 */
	fun stop(statusOrder: String) {
		if (statusOrder != "close") {
			this.statusOrder = statusOrder
			saveOrder(false)
		}
	}

	/**
	 * Chargeable time is fullTime minus includedTime, capped at intervalTime, then multiplied by
	 * nextTimePrice. Block units count started blocks, so 7 minutes with "5_minute" gives 7 / 5 +
	 * 1 = 2 blocks and exactly 10 minutes gives 3. Any other unit uses fractional minutes, so
	 * 90000 ms gives 1.5.
	 */
	private fun getPriceInOrderByParams(
		fullTime: Long,
		includedTime: Long,
		intervalTime: Long,
		tariff: ClientTariff?
	): Double {
		var nextTimeDuration: Long = fullTime - includedTime
		nextTimeDuration = if (nextTimeDuration > intervalTime) intervalTime else nextTimeDuration
		var timeCount = 0.0
		var timePrice = 0.0
		tariff.let {
			// A null tariff throws here through !!.
			when (it!!.nextCostUnit) {
				"5_minute" -> {
					timeCount = (nextTimeDuration / (1000 * 60 * 5).toLong() + 1).toDouble()
					timePrice = it.nextTimePrice
				}
				"15_minute" -> {
					timeCount = (nextTimeDuration / (1000 * 60 * 15).toLong() + 1).toDouble()
					timePrice = it.nextTimePrice
				}
				"30_minute" -> {
					timeCount = (nextTimeDuration / (1000 * 60 * 30).toLong() + 1).toDouble()
					timePrice = it.nextTimePrice
				}
				"1_hour" -> {
					timeCount = (nextTimeDuration / (1000 * 60 * 60).toLong() + 1).toDouble()
					timePrice = it.nextTimePrice
				}
				else -> {
					timeCount = (nextTimeDuration / 60000f).toDouble()
					timePrice = it.nextTimePrice
				}
			}
		}
		return timeCount * timePrice
	}

	/**
	 * Stores the fix that the next nextStep will use.
	 */
	fun setPosition(intent: Intent?) {
		this.intent = intent
	}

	/**
	 * Stores the stage and status and saves at once. Errors, including a missing summary event,
	 * are logged.
	 */
	fun setStage(stage: Int, statusOrder: String) {
		try {
			this.stage = stage
			this.statusOrder = statusOrder
			saveOrder(false)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	fun setServerTime(serverTime: Long) {
		this.serverTime = serverTime
	}

	fun setDeltaTime(deltaTime: Long) {
		this.deltaTime = deltaTime
	}

	/**
	 * Starts a paused wait: later ticks see speed 0 and charge standing time as waiting.
	 */
	fun timeWaitStart() {
		isPausePressed = true
	}

	fun timeWaitStop() {
		isPausePressed = false
	}

	/**
	 * True when at least one of the order's intervals has intervalFix set.
	 */
	private fun isOrderContainFixInterval(order: Order): Boolean {
		var result = false
		val list = Select().from(OrderInterval::class.java)
			.where("orderID = ?", order.id).execute<OrderInterval>()
		if (list.size > 0) {
			val intervalList =
				Select().from(OrderInterval::class.java).where("orderID = ?", order.id)
					.execute<OrderInterval>()
			for (interval in intervalList) if (interval.intervalFix) result = true
		}
		return result
	}

	/**
	 * Each tariff band has an "interval" array of bounds and a "price", matched by position to
	 * intervalCity or intervalTrack. Full bands are skipped. The returned value is the sum of
	 * every city and track band's price, not only the bands of the given type.
	 */
	private fun getPriceInterval(
		nextKmPriceArray: String,
		intervalDis: Double,
		allDis: Double,
		type: String
	): Double {
		var priceCity: Double = 0.0
		var priceTrack: Double = 0.0
		// Nothing is chargeable yet, so no band changes.
		if (allDis <= 0) return 0.0
		try {
			if (type == "city") {
				for (i in 0 until intervalCity.size) {
					var interval = intervalCity[i]
					if (interval.isFull) continue
					val array = JSONArray(nextKmPriceArray)
					// A band with two bounds: once the total passes its upper bound, it is marked
					// full and priced on its stored distance, and the loop goes on to the next
					// band. Otherwise the tick's distance is added, the band is repriced and the
					// loop stops.
					if (array.getJSONObject(i).getJSONArray("interval").length() > 1) {
						if (allDis > array.getJSONObject(i).getJSONArray("interval").getDouble(1)) {
							interval.dis = interval.dis
							interval.isFull = true
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalCity[i] = interval
						} else {
							interval.dis = interval.dis + intervalDis
							interval.isFull = false
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalCity[i] = interval
							break
						}
					} else {
						// A band with one bound: the tick's distance is added only after the total
						// passes that bound, and the loop stops either way. For example, bands
						// [0,5] at 20 and [5] at 15 with a total of 5.1 fill the first band and
						// start the second in the same tick.
						if (allDis > array.getJSONObject(i).getJSONArray("interval")
								.getDouble(0)
						) {
							interval.dis = interval.dis + intervalDis
							interval.isFull = false
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalCity[i] = interval
						}
						break
					}
				}
			} else {
				// Same walk over the track bands.
				for (i in 0 until intervalTrack.size) {
					var interval = intervalTrack[i]
					if (interval.isFull) continue
					val array = JSONArray(nextKmPriceArray)
					if (array.getJSONObject(i).getJSONArray("interval").length() > 1) {
						if (allDis > array.getJSONObject(i).getJSONArray("interval").getDouble(1)) {
							interval.dis = interval.dis
							interval.isFull = true
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalTrack[i] = interval
						} else {
							interval.dis = interval.dis + intervalDis
							interval.isFull = false
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalTrack[i] = interval
							break
						}
					} else {
						if (allDis > array.getJSONObject(i).getJSONArray("interval")
								.getDouble(0)
						) {
							interval.dis = interval.dis + intervalDis
							interval.isFull = false
							interval.price = interval.dis * array.getJSONObject(i).getDouble("price")
							intervalTrack[i] = interval
						}
						break
					}
				}
			}
			for (interval in intervalCity) priceCity += interval.price
			for (interval in intervalTrack) priceTrack += interval.price
		} catch (e: JSONException) {
			e.printStackTrace()
		}
		return priceCity + priceTrack
	}

	/**
	 * Persists the interval and the order. lastSaving=true keeps the interval's existing
	 * intervalCost, which the closing of a fixed interval relies on.
	 */
	private fun saveOrder(lastSaving: Boolean) {
		order?.let {
			if (!lastSaving) {
				// The cost is saved before the intervals are summed, so the order total includes
				// the current cost.
				interval?.intervalCost =
					Round.roundFormatCost(priceCityInOrder + priceTrackInOrder).toDouble()
				interval?.save()
			}

			// The other totals are summed before the counters are copied into interval below, so
			// they reflect the interval as last saved. nextStep's TIME and DISTANCE pricing reads
			// these totals.
			val intervals = Select().from(OrderInterval::class.java)
				.where("orderID = ?", it.id).execute<OrderInterval>()
			var timeCityInOrder: Long = 0
			var timeTrackInOrder: Long = 0
			var disCityInOrder = 0.0
			var disTrackInOrder = 0.0
			var priceCityInOrder = 0.0
			var priceTrackInOrder = 0.0
			var intervalCost = 0.0
			for (interval in intervals) {
				if (it.stageOrder == 2 && AppParams.USE_INTERVALS) {
					Timber.i("Interval in list: $interval")
				}
				timeCityInOrder += interval.timeCityInOrder
				timeTrackInOrder += interval.timeTrackInOrder
				disCityInOrder += interval.disCityInOrder
				disTrackInOrder += interval.disTrackInOrder
				priceCityInOrder += interval.priceCityInOrder
				priceTrackInOrder += interval.priceTrackInOrder
				intervalCost += interval.intervalCost
			}

			// The first save after a new interval zeroes the meter's per-interval counters, so the
			// new row starts from zero.
			if (isNewInterval) {
				this.timeCityInOrder = 0
				this.timeTrackInOrder = 0
				this.disCityInOrder = 0.0
				this.disTrackInOrder = 0.0
				this.priceCityInOrder = 0.0
				this.priceTrackInOrder = 0.0
				isNewInterval = false
			}

			interval?.apply {
				this.timeCityInOrder = this@Taximeter.timeCityInOrder
				this.timeTrackInOrder = this@Taximeter.timeTrackInOrder
				this.disCityInOrder = this@Taximeter.disCityInOrder
				this.disTrackInOrder = this@Taximeter.disTrackInOrder
				this.priceCityInOrder = this@Taximeter.priceCityInOrder
				this.priceTrackInOrder = this@Taximeter.priceTrackInOrder
				if (!lastSaving) this.intervalCost =
					Round.roundFormatCost(this.priceCityInOrder + this.priceTrackInOrder).toDouble()
				save()
			}
			val now = Date().time
			// realtime price is reported every three minutes of the order
			if ((now - it.timeBeginOrder) / 1000 % (3 * 60) == 0L && stage > 0) {
				val priceWithout = it.priceClientWait + it.priceCityWaitInOrder + it.priceTrackWaitInOrder
				val price = it.costOrder + (if (it.isFix == 0) it.plantingCost + it.dopCost else 0.0) + priceWithout
				EventBus.getDefault()
					.post(TaximeterRealtimePriceEvent(Round.roundFormat10(price)))
			}
			it.timeCityInOrder = timeCityInOrder
			it.timeTrackInOrder = timeTrackInOrder
			it.disCityInOrder = disCityInOrder
			it.disTrackInOrder = disTrackInOrder
			it.priceCityInOrder = priceCityInOrder
			it.priceTrackInOrder = priceTrackInOrder
			// Throws when no nextStep has run yet, because the summary event is still null.
			if (summaryTaximeterEvent!!.order != null) {
				summaryTaximeterEvent?.order?.let { order ->
					val timeWaitClient = order.timeWaitCityClient + order.timeWaitTrackClient +
							order.timeWaitAirportClient + order.timeWaitStationClient
					timeAll = order.timeCityInOrder + order.timeTrackInOrder +
							(if (order.timeWaitCityInOrder > 0) order.timeWaitCityInOrder else 0L) +
							(if (order.timeWaitTrackInOrder > 0) order.timeWaitTrackInOrder else 0L) +
							(if (order.timeWaitCityOutOrder > 0) order.timeWaitCityOutOrder else 0L) +
							(if (order.timeWaitTrackOutOrder > 0) order.timeWaitTrackOutOrder else 0L) +
							timeWaitClient + order.timeFreeInOrder
				}
				it.timeAll = timeAll
			}
			it.stage = stage
			it.minPriceAdditionalCost = priceSecondaryMin
			it.timeWaitCityInOrder = this@Taximeter.timeWaitCityInOrder
			it.timeWaitTrackInOrder = this@Taximeter.timeWaitTrackInOrder
			it.timeWaitCityClient = timeWaitCityClient
			it.timeWaitTrackClient = timeWaitTrackClient
			it.timeWaitAirportClient = timeWaitAirportClient
			it.timeWaitStationClient = timeWaitStationClient
			it.timeCityOutOrder = timeCityOutOrder
			it.timeTrackOutOrder = timeTrackOutOrder
			it.timeFreeInOrder = timeFreeInOrder
			it.disCityOutOrder = disCityOutOrder
			it.disTrackOutOrder = disTrackOutOrder
			it.priceCityOutOrder = priceCityOutOrder
			it.priceTrackOutOrder = priceTrackOutOrder
			it.priceCityWaitOutOrder = priceCityWaitOutOrder
			it.priceTrackWaitOutOrder = priceTrackWaitOutOrder
			it.priceCityWaitInOrder = priceCityWaitInOrder
			it.priceTrackWaitInOrder = priceTrackWaitInOrder
			it.priceClientWait = priceClientWait
			it.priceIntervalInOrder = priceIntervalInOrder

			// Band state is written as dis, price and full so that start can restore it.
			val cityArray = JSONArray()
			val trackArray = JSONArray()
			for (interval in intervalCity) {
				val `object` = JSONObject()
				try {
					`object`.put("dis", interval.dis)
					`object`.put("price", interval.price)
					`object`.put("full", interval.isFull)
				} catch (e: JSONException) {
					e.printStackTrace()
				}
				cityArray.put(`object`)
			}
			for (interval in intervalTrack) {
				val `object` = JSONObject()
				try {
					`object`.put("dis", interval.dis)
					`object`.put("price", interval.price)
					`object`.put("full", interval.isFull)
				} catch (e: JSONException) {
					e.printStackTrace()
				}
				trackArray.put(`object`)
			}
			it.intervalCityJson = cityArray.toString()
			it.intervalTrackJson = trackArray.toString()
			// Metered orders take the rounded sum of all interval costs, and operatorCost
			// overrides a fixed order. A fixed order with a fixed interval sums every interval.
			// Otherwise, regular saves drop the current interval and a last save includes it.
			if (it.isFix == 0) it.costOrder = Round.roundFormatCost(intervalCost).toDouble()
			else if (it.operatorCost != null) it.costOrder = it.operatorCost!!.toDouble()
			else {
				var containsFixInterval = false
				if (Select().from(OrderInterval::class.java)
						.where("orderID = ?", it.id).execute<OrderInterval>().size > 0
				) {
					val intervalList = Select().from(OrderInterval::class.java)
						.where("orderID = ?", it.id).execute<OrderInterval>()
					for (interval in intervalList) if (interval.intervalFix) containsFixInterval = true
				}
				if (containsFixInterval) {
					val summ = getIntervalSumm(false, "3").toDouble()
					if (AppParams.USE_INTERVALS) {
						Timber.i("Save order. hasFixInterval: ${Round.roundFormatCost(summ)}")
					}
					it.costOrder = Round.roundFormatCost(summ)
				} else {
					val summ = getIntervalSumm(!lastSaving, "4").toDouble()
					if (AppParams.USE_INTERVALS) {
						Timber.i("Save order. NOT HASfIXiNTERVAL: ${Round.roundFormatCost(summ)}")
					}
					it.costOrder = Round.roundFormatCost(summ)
				}
			}
			it.save()
		}
	}

}
