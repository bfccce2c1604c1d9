/*
 * Contract for a holder that displays one item of type T when bound.
 */
package com.dorlato.driver.screen.base.list

interface IBindableHolder<T> {
    fun bind(data: T)
}
