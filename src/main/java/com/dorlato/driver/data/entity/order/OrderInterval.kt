/*
 * Stores one interval of an order as a row in the ActiveAndroid table OrderIntervals, holding its
 * cost, its fixed flag, and city and track times, distances, prices and wait figures. Each row
 * points to its Order through the orderID column. The inherited Model supplies persistence, and
 * toString gives a one-line form for logs.
 */
package com.dorlato.driver.data.entity.order

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "OrderIntervals")
class OrderInterval : Model() {
    /**
     * Declared with CASCADE on delete, so removing the referenced Order row also removes its
     * intervals in the database; the schema uses the column name, not the property name.
     */
    @Column(name = "orderID", onDelete = Column.ForeignKeyAction.CASCADE)
    var order: Order? = null
    /**
     * This value is separate from the row id that Model keeps itself, and nothing in the
     * annotation makes it unique.
     */
    @Column(name = "interval_id")
    var intervalId: Int = 0
    @Column(name = "intervalCost")
    var intervalCost: Double = 0.0
    @Column(name = "intervalFix")
    var intervalFix: Boolean = false
    @Column(name = "timeCityInOrder")
    var timeCityInOrder: Long = 0
    @Column(name = "timeTrackInOrder")
    var timeTrackInOrder: Long = 0
    @Column(name = "disCityInOrder")
    var disCityInOrder: Double = 0.0
    @Column(name = "disTrackInOrder")
    var disTrackInOrder: Double = 0.0
    @Column(name = "priceCityInOrder")
    var priceCityInOrder: Double = 0.0
    @Column(name = "priceTrackInOrder")
    var priceTrackInOrder: Double = 0.0
    @Column(name = "priceIntervalInOrder")
    var priceIntervalInOrder: Double = 0.0
    @Column(name = "priceCityWaitInOrder")
    var priceCityWaitInOrder: Double = 0.0
    @Column(name = "priceTrackWaitInOrder")
    var priceTrackWaitInOrder: Double = 0.0
    @Column(name = "timeWaitCityInOrder")
    var timeWaitCityInOrder: Long = 0
    @Column(name = "timeWaitTrackInOrder")
    var timeWaitTrackInOrder: Long = 0
    @Column(name = "priceClientWait")
    var priceClientWait: Double = 0.0

    /**
     * Prints null for the order fields if order was never set. The wait-price and
     * wait-time fields are not included in the output.
     */
    override fun toString(): String {
        // With orderId 12 and orderNumber "A7", the output starts "OrderInterval{order=12. A7,
        // intervalId=", because the two order values are joined by a period and a space.
        return ("OrderInterval{" +
                "order=" + this.order?.orderId + ". " + this.order?.orderNumber +
                ", intervalId=" + intervalId +
                ", intervalCost=" + intervalCost +
                ", intervalFix=" + intervalFix +
                ", timeCityInOrder=" + timeCityInOrder +
                ", timeTrackInOrder=" + timeTrackInOrder +
                ", disCityInOrder=" + disCityInOrder +
                ", disTrackInOrder=" + disTrackInOrder +
                ", priceCityInOrder=" + priceCityInOrder +
                ", priceTrackInOrder=" + priceTrackInOrder +
                '}')
    }
}
