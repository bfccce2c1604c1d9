package com.dorlato.driver.data.entity.order.tariff

import com.dorlato.driver.data.entity.base.IHasId

/**
 * Mutable id-value pair that meets IHasId through its id property.
 */
class ItemOrderParam(override var id: String, var value: String): IHasId
