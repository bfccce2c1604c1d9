/*
 * Callback that receives the clicked item of type T.
 */
package com.dorlato.driver.screen.base.list

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
