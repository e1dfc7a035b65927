/*
 * Turns one component's raw event values into Events of a fixed trait via
 * EventController.createEvent; other components' values are dropped.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that maps trait events emitted from upstream and collects them. */
internal class TraitEventCollector(
  private val collector: FlowCollector<Event>,
  private val componentId: String,
  private val controller: EventController,
  private val traitFactory: TraitFactory<out Trait>
) : FlowCollector<zzko> {
  override suspend fun emit(value: zzko) {
    val objectEvent: Event? =
      if (value.zza() != componentId) {
        null
      } else {
        // No trait lookup here; a missing event factory still yields null.
        controller.createEvent(traitFactory, value.zzb())
      }

    objectEvent?.also { collector.emit(it) }
  }
}
