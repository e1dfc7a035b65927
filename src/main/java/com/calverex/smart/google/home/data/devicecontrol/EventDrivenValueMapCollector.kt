/*
 * Sends the transform's result for every event, null included, downstream in arrival order.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EventDrivenValueMapCollector(
    private val collector: FlowCollector<Any?>,
    private val transform: suspend (Event?) -> Any?,
) : FlowCollector<Event?> {
    override suspend fun emit(value: Event?) {
        // An exception from the transform ends the upstream collection.
        collector.emit(transform(value))
    }
}
