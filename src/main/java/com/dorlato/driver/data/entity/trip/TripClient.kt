/*
 * Stores one passenger booking as an ActiveAndroid row in the TripClient table. It links to a trip
 * and a segment by their string ids, and to its start and end stops by address ids. Payment
 * details, price and the passenger's name fields are kept as plain text. The reserved seat count
 * is the only numeric column.
 */
package com.dorlato.driver.data.entity.trip

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "TripClient")
class TripClient : Model() {
    @Column(name = "city_id")
    var cityId: String = ""
    @Column(name = "trip_id")
    var tripId: String = ""
    @Column(name = "segment_id")
    var segmentId: String = ""
    @Column(name = "address_start")
    var addressIdStart: String = ""
    @Column(name = "address_end")
    var addressIdEnd: String = ""
    @Column(name = "seats_reserved")
    var countOfReservedSeats: Int = 0
    @Column(name = "payment")
    var payment: String = ""
    @Column(name = "payment_status")
    var paymentStatus: String = ""
    @Column(name = "phone")
    var phone: String = ""
    /**
     * Price is text defaulting to "0", so any arithmetic on it needs parsing first.
     */
    @Column(name = "price")
    var price: String = "0"
    @Column(name = "name")
    var name: String = ""
    @Column(name = "second_name")
    var secondName: String = ""
    @Column(name = "last_name")
    var lastName: String = ""
    @Column(name = "birth")
    var birth: String = ""


    /**
     * Price is left out of the string.
     */
    override fun toString(): String {
        return "TripClient(cityId='$cityId', tripId='$tripId', segmentId='$segmentId', addressIdStart='$addressIdStart', addressIdEnd='$addressIdEnd', countOfReservedSeats=$countOfReservedSeats, payment='$payment', paymentStatus='$paymentStatus', phone='$phone', name='$name', secondName='$secondName', lastName='$lastName', birth='$birth')"
    }


}
