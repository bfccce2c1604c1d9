/*
 * Holds one selectable border option read from JSON, and pairs its server fields with a local
 * selection state. That state is not serialized when Gson is set to honour only @Expose fields.
 */
package com.dorlato.driver.data.entity.order.border

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorlato.driver.data.entity.base.IHasId

class BorderOption(
        @Expose
        @SerializedName("option")
        var name: String,

        @Expose
        @SerializedName("id")
        override var id: String,

        @Expose
        @SerializedName("quantity")
        var maxItemCount: Int
):IHasId{
    /**
     * Superseded by selectedCount, where a count of 1 matches true here.
     */
    @Deprecated("Replace with option count", ReplaceWith("selectedCount==1"))
    var isChecked: Boolean = false

    var selectedCount:Int = 0

    override fun toString(): String {
        return "BorderOption(name='$name', id='$id', maxItemCount=$maxItemCount, selectedCount=$selectedCount)"
    }
}
