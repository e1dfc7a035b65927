/*
 * Emits a single null event to the collector, then returns without emitting anything else.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Event
import kotlinx.coroutines.flow.FlowCollector

private class EventDrivenValueEmitter {
    suspend operator fun invoke(collector: FlowCollector<Event?>) {
        collector.emit(null)
    }
}
