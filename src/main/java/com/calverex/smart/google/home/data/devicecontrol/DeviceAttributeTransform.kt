/*
 * Maps each device from an upstream flow through a suspend transform, producing a flow of
 * arbitrary values.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DeviceAttributeTransform(
    private val flow: Flow<DeviceType>,
    private val transform: suspend (DeviceType) -> Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The upstream flow is collected again on every collect call.
        flow.collect(DeviceAttributeTransformCollector(collector, transform))
    }
}
