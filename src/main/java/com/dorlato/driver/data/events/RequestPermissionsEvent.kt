/*
 * Event pairing a request code with a list of integer results, both mutable.
 */
package com.dorlato.driver.data.events

class RequestPermissionsEvent(var requestCode: Int, var result: List<Int>)
