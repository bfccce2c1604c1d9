/*
 * Enumerates four display states: idle, loading, error and empty.
 */
package com.dorlato.driver.screen.base.adapter

enum class State {
    IDLE, LOADING, ERROR, EMPTY
}
