/*
 * Holds the "parkings_list" array as a mutable list of Parking; being lateinit, it must arrive in
 * the JSON before any read.
 */
package com.dorlato.driver.data.entity.workshift.parking

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.workshift.Parking

class ParkingListResult {

    @SerializedName("parkings_list")
    @Expose
    lateinit var parkingList: MutableList<Parking>
}
