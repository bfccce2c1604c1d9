/*
 * Contract for converting an item of type T into type V, either one at a time or as a whole list.
 */
package com.dorlato.driver.data.network

interface EntityMapper<T, V> {

    fun responseToCached(item: T): V

    fun responseToCachedList(list: List<T>): List<V>

}
