/*
 * Turns a client subscription into a cold flow: each collection builds a fresh event source and
 * producer, receives event batches through a channel, and flattens every batch into single events
 * downstream.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

object EventFlows {
  @JvmStatic
  val logger: Logger = LoggerFactory.getLogger("EventFlow")

  @JvmStatic
  fun HomeClient2.eventFlow(objectFilter: FilterQuery, eventFilter: List<EventFilter> =  emptyList()): Flow<ObjectEvent> {
    // awaitClose keeps this block suspended until the collector stops, then unsubscribes the
    // producer so the source stops sending into a closed channel.
    val channelFlow: Flow<OnSimpleEvent> = channelFlow(
        block = {
          var source: EventFlowSource = EventFlowSource(this@eventFlow, objectFilter, eventFilter)
          var eventProducer: EventProducer = EventProducer(scope = this)
          source.subscribe(producer = eventProducer)
          awaitClose { source.unsubscribe(producer = eventProducer) }
        }
    )
    return flow(
        block = {
          channelFlow.collect(collector = EventMappingCollector(downstream = this))
        }
    )
  }
}
