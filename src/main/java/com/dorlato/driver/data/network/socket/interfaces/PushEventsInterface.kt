/*
 * Receives push events as ArrayLists of IHasId, one method per list kind, plus a loading flag
 * paired with an Int type.
 */
package com.dorlato.driver.data.network.socket.interfaces

import com.dorlato.driver.data.entity.base.IHasId

import java.util.ArrayList

interface PushEventsInterface {
    fun onLastPushEvents(list: ArrayList<IHasId>)
    fun onHistoryPushEvents(list: ArrayList<IHasId>)
    fun onNextPushEvents(list: ArrayList<IHasId>)
    fun onUnreadPushEvents(list: ArrayList<IHasId>)
    fun onLoading(loading: Boolean, type: Int)
}
