/*
 * Contract for objects that expose an optional string id, which may be null.
 */
package com.dorlato.driver.data.entity.base

interface IHasId {
    val id: String?
}
