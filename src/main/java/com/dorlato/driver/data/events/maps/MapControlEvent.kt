/*
 * Carries a single string key as a map control payload.
 */
package com.dorlato.driver.data.events.maps

class MapControlEvent(val key: String)
