/*
 * Maps each nullable event from an upstream flow through a suspend transform, one collector per
 * collection.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EventDrivenValueMap(
    private val flow: Flow<Event?>,
    private val transform: suspend (Event?) -> Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Null events reach the transform unchanged.
        flow.collect(EventDrivenValueMapCollector(collector, transform))
    }
}
