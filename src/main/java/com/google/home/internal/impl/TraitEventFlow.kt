/*
 * Cold Flow of Event that collects the upstream zzko flow through a TraitEventCollector, keeping
 * componentId's values and building them with traitFactory.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps upstream events of a component to [Event]s of the given trait. */
internal class TraitEventFlow(
  private val upstream: Flow<zzko>,
  private val componentId: String,
  private val controller: EventController,
  private val traitFactory: TraitFactory<out Trait>
) : Flow<Event> {
  /**
   * Each collect starts a separate upstream collection.
   */
  override suspend fun collect(collector: FlowCollector<Event>) {
    upstream.collect(TraitEventCollector(collector, componentId, controller, traitFactory))
  }
}
