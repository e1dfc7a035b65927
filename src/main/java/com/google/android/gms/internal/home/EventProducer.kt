/*
 * Lets an event source push one object's event batches, tagged with a receive handle, into the
 * producer channel behind an event flow.
 */
package com.google.android.gms.internal.home

import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking

class EventProducer internal constructor(private val scope: ProducerScope<OnSimpleEvent>) {
  fun sendEvents(handle: String, objectId: String, events: List<EventPayload>) {
    val event: OnSimpleEvent = OnSimpleEvent(handle = ReceiveHandle(handle), objectId = objectId, events = events)
    // trySendBlocking blocks the calling thread until the channel accepts the batch, so callers
    // need not be suspending code.
    scope.trySendBlocking(event).onFailure { e ->
      // A closed or cancelled channel is ignored; any other failure is rethrown.
      if (e != null && e !is CancellationException) {
        throw e
      }
    }
  }
}
