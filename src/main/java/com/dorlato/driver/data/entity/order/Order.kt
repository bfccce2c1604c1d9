/*
 * Holds one order both as the Gson target for server JSON and as an ActiveAndroid row in the
 * Orders table. Each property's annotations decide its role. One with both @Column and
 * @SerializedName is read from JSON and also saved. One with only Gson annotations lives in memory
 * and is never written to the table. One with only @Column is local state with no JSON key of its
 * own. Defaults on the non-null fields mean a freshly built or partly parsed order starts at zero
 * or a fixed text, and toString renders most fields for logging.
 */
package com.dorlato.driver.data.entity.order

import androidx.annotation.Nullable
import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver
import com.dorlato.driver.data.entity.order.delivery.Cart

@Table(name = "Orders")
class Order : Model() {

    /**
     * orderId is a text column separate from the numeric row id that ActiveAndroid's Model keeps
     * itself. Its JSON key order_id and its column name orderId differ, so each must be edited on
     * its own.
     */
    @Column(name = "orderId")
    @Expose
    @SerializedName("order_id")
    var orderId: String? = null

    @Column(name = "comment")
    @Expose
    @SerializedName("comment")
    var comment: String? = null

    @Column(name = "orderNumber")
    @Expose
    @SerializedName("order_number")
    var orderNumber: String? = null

    @Column(name = "payment")
    @Expose
    @SerializedName("payment")
    var payment: String? = null

    @Column(name = "orderTime")
    @Expose
    @SerializedName("order_time")
    var orderTime: String? = null

    @Column(name = "phone")
    @Expose
    @SerializedName("phone")
    var phone: String? = null

    /**
     * Non-null with the text "0" as default. An order parsed from JSON without bonus_payment still
     * holds "0" rather than null, because Gson only overwrites the default when the key is
     * present.
     */
    @Column(name = "bonus_payment")
    @Expose
    @SerializedName("bonus_payment")
    var bonusPayment: String = "0"

    @Column(name = "client_offered_price")
    @Expose
    @SerializedName("client_offered_price")
    var clientOfferedPrice: String? = null

    @Column(name = "isFix")
    @Expose
    @SerializedName("is_fix")
    var isFix: Int = 0

    @Column(name = "is_fix_by_dispatcher")
    @Expose
    @SerializedName("is_fix_by_dispatcher")
    var isFixByDispatcher: Int = 0

    @Column(name = "deny_refuse_order")
    @Expose
    @SerializedName("deny_refuse_order")
    var denyRefuseOrder: String? = null

    @Expose
    @SerializedName("position_id")
    var positionId: String? = null

    @Column(name = "active")
    @Expose
    @SerializedName("active")
    var active: String? = null

    @Column(name = "order_type")
    @Expose
    @SerializedName("order_type")
    var orderType: String? = null

    @Expose
    @SerializedName("status")
    var status: Status? = null

    @Expose
    @SerializedName("client")
    var client: Client? = null

    @Expose
    @SerializedName("costData")
    var costData: CostData? = null

    @Expose
    @SerializedName("bonusData")
    var bonusData: BonusData? = null

    @Column(name = "bonus_id")
    var bonusId: Int? = null

    @Column(name = "bonus_value")
    var bonusValue: String? = null

    @Column(name = "payment_method")
    var paymentMethod: String? = null

    @Column(name = "max_payment_type")
    var maxPaymentType: String? = null

    @Column(name = "max_payment")
    var maxPayment: Int? = null

    @Column(name = "client_bonus_balance")
    var clientBonusBalance: String? = null

    @Expose
    @SerializedName("settings")
    var settings: Settings? = null

    @Expose
    @SerializedName("tariff")
    var tariff: Tariff? = null

    /**
     * Defaults to an empty list, so an order whose JSON has no address key can be iterated without
     * a null check. Because the list is not a column, a reloaded order also comes back empty here.
     */
    @Expose
    @SerializedName("address")
    var address: List<Point> = emptyList()

    /**
     * ActiveAndroid stores only the referenced driver row's id in currentDriverID. With CASCADE,
     * deleting that driver row also deletes this order row.
     */
    @Column(name = "currentDriverID", onDelete = Column.ForeignKeyAction.CASCADE)
    var currentDriver: CurrentDriver? = null

    @Column(name = "finalOrderCost")
    var finalOrderCost: String? = null

    @Column(name = "summaryCost")
    var summaryCost: String? = null


    @Column(name = "operatorCost")
    var operatorCost: String? = null

    /**
     * distanceToClient and timeToClient stay null when the server omits them, unlike the
     * zero-default fields below. Callers must tell "unknown" apart from 0.0.
     */
    @Column(name = "distance_to_client")
    @Expose
    @SerializedName("distance_to_client")
    var distanceToClient: Double? = null

    @Column(name = "time_to_client")
    @Expose
    @SerializedName("time_to_client")
    @Nullable
    var timeToClient: Double? =null

    @Column(name = "summaryDistance")
    var summaryDistance: String? = null

    @Column(name = "summaryTime")
    var summaryTime: String? = null



    /**
     * Non-null numeric versions of the String summaryDistance and summaryTime above, starting at
     * 0.0 and 0. They can be added to directly, with no null check or string parse.
     */
    @Column(name = "sumDistance")
    var sumDistance: Double = 0.0

    @Column(name = "sumTime")
    var sumTime: Long = 0

    @Column(name = "additionalsCost")
    var additionalsCost: String? = null

    @Column(name = "handBrake")
    var handBrake: String? = null


    @Column(name = "stage")
    var stage: Int = 0

    @Column(name = "timeBeginWait")
    var timeBeginWait: Long = 0L

    @Column(name = "typeOrder")
    var typeOrder: Int = 1

    @Column(name = "stageOrder")
    var stageOrder: Int = 0

    @Column(name = "selectedTimeToClient")
    var selectedTimeToClient: Int = 0

    @Column(name = "startPoint")
    var startPoint: String? = null

    @Expose
    @SerializedName("route_info")
    var routeInfo: List<RouteInfo> = emptyList()

    @Expose
    @SerializedName("options")
    var options: List<Options> = emptyList()

    @Column(name = "pasName")
    var pasName: String = "new"// по умолчанию new

    @Column(name = "is_pre_order")
    @Expose
    @SerializedName("is_pre_order")
    var isPreOrder: String? = null


    @Column(name = "costOrder")
    var costOrder: Double = 0.0 //стоимость всего заказа

    @Column(name = "dopCost")
    var dopCost: Double = 0.0//доп услуга

    @Column(name = "plantingCost")
    var plantingCost: Double = 0.0

    @Column(name = "timeWaitCityInOrder")
    var timeWaitCityInOrder: Long = 0L//время ожидания в городу

    @Column(name = "timeWaitCityOutOrder")
    var timeWaitCityOutOrder: Long = 0L//время ожидания в городу

    @Column(name = "timeWaitTrackInOrder")
    var timeWaitTrackInOrder: Long = 0L//время ожидания на треке

    @Column(name = "timeWaitTrackOutOrder")
    var timeWaitTrackOutOrder: Long = 0L//время ожидания на треке

    /**
     * timeAll and the wait, zone-time, distance and price fields below all default to zero and are
     * each their own column. A saved order row therefore keeps its whole running breakdown between
     * loads.
     */
    @Column(name = "timeAll")
    var timeAll: Long = 0L//общее время заказа
    /*Ошидание по точкам*/

    @Column(name = "timeWaitCityClient")
    var timeWaitCityClient: Long = 0L

    @Column(name = "timeWaitTrackClient")
    var timeWaitTrackClient: Long = 0L

    @Column(name = "timeWaitAirportClient")
    var timeWaitAirportClient: Long = 0L

    @Column(name = "timeWaitStationClient")
    var timeWaitStationClient: Long = 0L
    /*Время в зонах города*/

    @Column(name = "timeCityInOrder")
    var timeCityInOrder: Long = 0L

    @Column(name = "timeTrackInOrder")
    var timeTrackInOrder: Long = 0L

    @Column(name = "timeCityOutOrder")
    var timeCityOutOrder: Long = 0L

    @Column(name = "timeTrackOutOrder")
    var timeTrackOutOrder: Long = 0L

    @Column(name = "timeFreeInOrder")
    var timeFreeInOrder: Long = 0L

    @Column(name = "disCityInOrder")
    var disCityInOrder: Double = 0.0

    @Column(name = "disTrackInOrder")
    var disTrackInOrder: Double = 0.0

    @Column(name = "disCityOutOrder")
    var disCityOutOrder: Double = 0.0

    @Column(name = "disTrackOutOrder")
    var disTrackOutOrder: Double = 0.0

    @Column(name = "priceCityInOrder")
    var priceCityInOrder: Double = 0.0

    @Column(name = "priceCityOutOrder")
    var priceCityOutOrder: Double = 0.0

    @Column(name = "priceTrackInOrder")
    var priceTrackInOrder: Double = 0.0

    @Column(name = "priceTrackOutOrder")
    var priceTrackOutOrder: Double = 0.0

    @Column(name = "priceCityWaitInOrder")
    var priceCityWaitInOrder: Double = 0.0

    @Column(name = "priceCityWaitOutOrder")
    var priceCityWaitOutOrder: Double = 0.0

    @Column(name = "priceTrackWaitInOrder")
    var priceTrackWaitInOrder: Double = 0.0

    @Column(name = "priceTrackWaitOutOrder")
    var priceTrackWaitOutOrder: Double = 0.0

    @Column(name = "priceClientWait")
    var priceClientWait: Double = 0.0

    @Column(name = "priceIntervalInOrder")
    var priceIntervalInOrder: Double = 0.0


    @Column(name = "timeBeginOrder")
    var timeBeginOrder: Long = 0L // момент начала выполнения заказа

    /**
     * The four tariffs are kept as raw JSON text and nothing in this class parses them. Readers
     * must deserialize them themselves, and null means no tariff was stored for that zone.
     */
    @Column(name = "jsonCityTariff")
    var jsonCityTariff: String? = null

    @Column(name = "jsonTrackTariff")
    var jsonTrackTariff: String? = null

    @Column(name = "jsonAirportTariff")
    var jsonAirportTariff: String? = null

    @Column(name = "jsonStationTariff")
    var jsonStationTariff: String? = null

    @Deprecated(message = "Unused/duplicate field")
    @Column(name = "fix")
    var unusedFix: Int = 0

    @Column(name = "minPrice")
    var minPrice: Double = 0.0

    @Column(name = "min_price_additional_cost")
    var minPriceAdditionalCost: Double = 0.0

    @Column(name = "intervalCount")
    var intervalCount: Int = 0 //счетчик количества интервалов.

    /**
     * rounding, roundCostOrder and roundingType are stored together. roundingType starts as
     * "ROUND" whenever no other value has been set.
     */
    @Column(name = "rounding")
    var rounding: Double = 0.0

    @Column(name = "roundCostOrder")
    var roundCostOrder: Double = 0.0

    @Column(name = "roundingType")
    var roundingType: String = "ROUND"

    @Column(name = "calculationPoint")
    var calculationPoint: String =
        ""//стартовая точка начала расчета


    /**
     * The two interval lists are JSON text in non-null columns, so a reader always gets a String,
     * never null, and must parse it itself.
     */
    @Column(name = "intervalCityJson")
    var intervalCityJson: String = ""//список интервалов на городе

    @Column(name = "intervalTrackJson")
    var intervalTrackJson: String = ""//список интервалов на треке

    @Column(name = "fixOutCityCost")
    var fixOutCityCost: Double = 0.0//стоимость фикса

    @Column(name = "fixCityCost")
    var fixCityCost: Double = 0.0//стоимость фикса

    @Column(name = "onlyCity")
    var onlyCity: Boolean = false //доп поле для выключения за Мкад

    /**
     * Nullable, so an order without unit_quantity in its JSON stores null, not 0.0.
     */
    @Column(name = "unit_quantity")
    @Expose
    @SerializedName("unit_quantity")
    var unitQuantity: Double? = null

    /**
     * Both stored and read from promo_code_discount. When the key is absent, the 0 default stays
     * and is saved as 0.
     */
    @Column(name = "promoCodeDiscount")
    @Expose
    @SerializedName("promo_code_discount")
    var promoCodeDiscount: Int = 0

    /**
     * Typed Any?, so Gson picks the Kotlin type from the JSON value. A JSON number arrives as a
     * Double such as 350.0, a JSON string as a String, and a JSON object as a map. Code reading it
     * must check the type before use, and the value is not saved.
     */
    @Expose
    @SerializedName("predv_price_no_discount")
    var predvPriceNoDiscount: Any? = null

    @Column(name = "enableParkingRatio")
    var enableParkingRatio: Int = 0

    @Expose
    @SerializedName("fines")
    var fineList: List<Fines> = emptyList()

    @Expose
    @SerializedName("clientPassenger")
    var clientPassenger: Client? = null

    /**
     * Unlike the clientPassenger object above, this phone is a column. After a reload the phone is
     * still present while clientPassenger is null.
     */
    @Column(name = "clientPassengerPhone")
    @Expose
    @SerializedName("client_passenger_phone")
    var clientPassengerPhone: String? = null

    @Expose
    var cart: Cart? = null

    /**
     * Builds one long line by string templates, so nested objects print through their own toString
     * and null fields print as null. Text fields such as pasName and roundingType are wrapped in
     * single quotes. Fields absent from the template, such as currentDriver, options, fineList,
     * cart, bonusValue and calculationPoint, do not appear. A new property shows up only if it is
     * added here by hand.
     */
    override fun toString(): String {
        return "Order(orderId=$orderId, address=$address, comment=$comment, predvPriceNoDiscount=$predvPriceNoDiscount, orderNumber=$orderNumber," +
                " payment=$payment, orderTime=$orderTime, phone=$phone, bonusPayment=$bonusPayment, clientOfferedPrice=$clientOfferedPrice," +
                " isFix=$isFix, isFixByDispatcher=$isFixByDispatcher, denyRefuseOrder=$denyRefuseOrder, positionId=$positionId,active=$active, status=$status, client=$client, costData=$costData," +
                " bonusData=$bonusData, bonusId=$bonusId, paymentMethod=$paymentMethod, maxPaymentType=$maxPaymentType, maxPayment=$maxPayment," +
                " clientBonusBalance=$clientBonusBalance, settings=$settings, tariff=$tariff, routeInfo=$routeInfo, pasName='$pasName', isPreOrder=$isPreOrder, costOrder=$costOrder," +
                " dopCost=$dopCost, plantingCost=$plantingCost, timeWaitCityInOrder=$timeWaitCityInOrder, timeWaitCityOutOrder=$timeWaitCityOutOrder," +
                " timeWaitTrackInOrder=$timeWaitTrackInOrder, timeWaitTrackOutOrder=$timeWaitTrackOutOrder, timeAll=$timeAll," +
                " timeWaitCityClient=$timeWaitCityClient, timeWaitTrackClient=$timeWaitTrackClient, timeWaitAirportClient=$timeWaitAirportClient," +
                " timeWaitStationClient=$timeWaitStationClient, timeCityInOrder=$timeCityInOrder, timeTrackInOrder=$timeTrackInOrder," +
                " timeCityOutOrder=$timeCityOutOrder, timeTrackOutOrder=$timeTrackOutOrder, timeFreeInOrder=$timeFreeInOrder, disCityInOrder=$disCityInOrder," +
                " disTrackInOrder=$disTrackInOrder, disCityOutOrder=$disCityOutOrder, disTrackOutOrder=$disTrackOutOrder, priceCityInOrder=$priceCityInOrder," +
                " priceCityOutOrder=$priceCityOutOrder, priceTrackInOrder=$priceTrackInOrder, priceTrackOutOrder=$priceTrackOutOrder," +
                " priceCityWaitInOrder=$priceCityWaitInOrder, priceCityWaitOutOrder=$priceCityWaitOutOrder, priceTrackWaitInOrder=$priceTrackWaitInOrder," +
                " priceTrackWaitOutOrder=$priceTrackWaitOutOrder, priceClientWait=$priceClientWait, priceIntervalInOrder=$priceIntervalInOrder," +
                " minPrice=$minPrice, rounding=$rounding, startPoint=$startPoint, intervalCityJson='$intervalCityJson', intervalTrackJson='$intervalTrackJson'," +
                " fixCityCost=$fixCityCost, fixOutCityCost=$fixOutCityCost, onlyCity=$onlyCity, roundingType='$roundingType', roundCostOrder=$roundCostOrder, " +
                "handBrake=$handBrake, promoCodeDiscount=$promoCodeDiscount, finalOrderCost=$finalOrderCost, enableParkingRatio=$enableParkingRatio, " +
                "distanceToClient=$distanceToClient, timeToClient=$timeToClient, stage=$stage, stageOrder=$stageOrder, timeBeginWait=$timeBeginWait, " +
                "typeOrder=$typeOrder, selectedTimeToClient=$selectedTimeToClient, intervalCount=$intervalCount, timeBeginOrder=$timeBeginOrder, " +
                "jsonCityTariff=$jsonCityTariff, jsonTrackTariff=$jsonTrackTariff, jsonAirportTariff=$jsonAirportTariff, jsonStationTariff=$jsonStationTariff," +
                " unitQuantity=$unitQuantity, additionalsCost=$additionalsCost, summaryCost=$summaryCost, operatorCost=$operatorCost, " +
                "summaryDistance=$summaryDistance, summaryTime=$summaryTime, sumDistance=$sumDistance, sumTime=$sumTime" +
                ", clientPassenger=$clientPassenger, clientPassengerPhone=$clientPassengerPhone)"
    }


}
