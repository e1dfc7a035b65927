/*
 * Applies the transform to each incoming device and forwards the result to the downstream
 * collector.
 */
package com.calverex.smart.google.home.data.devicecontrol

import kotlinx.coroutines.flow.FlowCollector
import com.google.home.DeviceType

internal class DeviceAttributeTransformCollector(
    private val collector: FlowCollector<Any?>,
    private val transform: suspend (DeviceType) -> Any?,
) : FlowCollector<DeviceType> {
    override suspend fun emit(value: DeviceType) {
        // The transform finishes before the emit, so results keep the upstream order.
        val transformedValue = transform(value)
        collector.emit(transformedValue)
    }
}
