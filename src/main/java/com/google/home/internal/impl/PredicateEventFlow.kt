/*
 * Wraps an upstream zzko flow so each collection runs through a PredicateEventCollector, emitting
 * Events for componentId whose trait factory passes predicate. Nothing is looked up until collect
 * is called, and each collect repeats the lookups.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits events of a component whose [TraitFactory] passes a predicate. */
internal class PredicateEventFlow(
  private val upstream: Flow<zzko>,
  private val componentId: String,
  private val controller: EventController,
  private val predicate: (TraitFactory<out Trait>) -> Boolean
) : Flow<Event> {
  override suspend fun collect(collector: FlowCollector<Event>) {
    upstream.collect(PredicateEventCollector(collector, componentId, controller, predicate))
  }
}
