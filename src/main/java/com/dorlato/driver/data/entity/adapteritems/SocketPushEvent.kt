/*
 * Holds one event record with an id, tenant, call sign, timestamp, message, uuid and __v. Its id
 * fulfils the IHasId contract.
 */
package com.dorlato.driver.data.entity.adapteritems

import com.dorlato.driver.data.entity.base.IHasId

class SocketPushEvent(
    override var id: String,
    val tenant: Int,
    private val callSign: Long,
    var timestamp: Long,
    var message: String,
    var uuid: String,
    private val __v: String
) : IHasId {

    override fun toString(): String {
        return "SocketPushEvent(id='$id', tenant=$tenant, callSign=$callSign, timestamp=$timestamp, message='$message', uuid='$uuid', __v='$__v')"
    }
}
