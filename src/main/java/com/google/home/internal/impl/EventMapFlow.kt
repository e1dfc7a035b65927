/*
 * Adapts a zzko flow into a flow of Event; EventMapCollector converts each value through the event
 * factory.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.EventFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps upstream events to [Event]s using the given event factory. */
internal class EventMapFlow(
  private val upstream: Flow<zzko>,
  private val eventFactory: EventFactory<*>
) : Flow<Event> {
  /**
   * Cold: each collect starts a new upstream collection.
   */
  override suspend fun collect(collector: FlowCollector<Event>) {
    upstream.collect(EventMapCollector(collector, eventFactory))
  }
}
