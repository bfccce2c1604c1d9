/*
 * Holds mutable float coordinates and a car data string.
 */
package com.dorlato.driver.data.events.maps

class ShowDarkwingDuckEvent(var lat: Float, var lon: Float, var carData: String)
