/*
 * Exposes a SavedStateHandle as a ViewModel with keyed get, set and remove operations. The type
 * parameter is not checked, so callers must request the type that was stored under each key.
 */
package com.dorlato.driver.screen.base.mvp

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class RetainedState(private val state: SavedStateHandle) : ViewModel() {
    operator fun <T> get(key: String): T? {
        return state[key]
    }

    fun <T> remove(key: String): T? {
        return state.remove(key)
    }

    operator fun <T> set(key: String, value: T) {
        state[key] = value
    }

    override fun toString(): String {
        return "RetainedState(state=$state)"
    }


}
