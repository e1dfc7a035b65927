/*
 * Unwraps each connectivity wrapper emitted upstream and re-emits only its connectivity state to
 * the downstream collector.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.ConnectivityState
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl

import kotlinx.coroutines.flow.FlowCollector

class ConnectivityMapCollector<T>(
    private val collector: FlowCollector<ConnectivityState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unchecked, so any value that is not a TypeConnectivity throws ClassCastException
        // here, which ends the collection.
        val typeConnectivity = value as BaseDeviceControl.TypeConnectivity
        val connectivityState = typeConnectivity.connectivityState
        collector.emit(connectivityState)
    }
}
