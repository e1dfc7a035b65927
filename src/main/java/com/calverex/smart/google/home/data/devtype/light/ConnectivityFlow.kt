/*
 * Adapts a flow of connectivity wrappers into a flow of plain connectivity states.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.ConnectivityState
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectivityFlow(
    private val flow: Flow<BaseDeviceControl.TypeConnectivity>
) : Flow<ConnectivityState> {
    override suspend fun collect(collector: FlowCollector<ConnectivityState>) {
        // Each collect starts a fresh collection of the source, so each downstream collector gets
        // its own mapping collector.
        flow.collect(ConnectivityMapCollector(collector))
    }
}
