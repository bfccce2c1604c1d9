/*
 * Holds a distance, its price and an isFull flag, which toString prints.
 */
package com.dorlato.driver.data.entity.profile

class Interval(var dis: Double, var price: Double, var isFull: Boolean) {

    override fun toString(): String {
        return "Interval(dis=$dis, price=$price, isFull=$isFull)"
    }


}
