/*
 * Splits each incoming event batch into single payloads, each tagged with the batch's object id,
 * in list order.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.FlowCollector

class EventMappingCollector(private val downstream: FlowCollector<ObjectEventPayload>) : FlowCollector<OnSimpleEvent> {
  override suspend fun emit(value: OnSimpleEvent) {
    value.events.forEach { event -> downstream.emit(ObjectEventPayload(value.objectId, event)) }
  }
}
