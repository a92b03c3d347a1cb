/*
 * Callback receiving each StateType update sent to registered listeners.
 */
package com.draveren.acquiring.api.connector

import com.draveren.acquiring.api.entity.StateType

interface StateListener {
    fun onStateUpdated(stateType: StateType)
}
