/*
 * Payload of a positions reply; the positions list stays empty, not null, when the key is missing.
 */
package com.dorlato.driver.data.network.response.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.profile.Position

class PositionResult {
    @Expose
    @SerializedName("positions")
    val positions: List<Position> = emptyList()
}
