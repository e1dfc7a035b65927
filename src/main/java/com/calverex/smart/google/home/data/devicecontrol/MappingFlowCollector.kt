/*
 * Collector that casts each emitted value to Updatable, applies the transform and emits the result
 * to the wrapped collector, in order.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Updatable
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val transform: (Updatable<*, *>) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = transform(
        value as Updatable<*, *>
    ).let { collector.emit(it) }
}
