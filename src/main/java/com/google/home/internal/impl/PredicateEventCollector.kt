/*
 * Converts one component's raw event values into Event objects, but only when their trait passes
 * the predicate. The trait factory is found from the event name, and EventController.createEvent
 * builds the event; unknown or rejected traits are dropped with a log line.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that emits events that satisfy a predicate on traits. */
internal class PredicateEventCollector(
  private val collector: FlowCollector<Event>,
  private val componentId: String,
  private val controller: EventController,
  private val predicate: (TraitFactory<out Trait>) -> Boolean,
) : FlowCollector<zzko> {
  override suspend fun emit(value: zzko) {
    val traitEventFactory: Event? =
      if (value.zza() != componentId) {
        null
      } else {
        val traitEventFactory: TraitFactory<out Trait>? =
          controller.homeManager.l().b()
            .b(value.zzb().zzb().zza().substringBeforeLast("."))
        if (traitEventFactory == null) {
          HomeSdkLogger.a().zzc().zza(
            "Could not find a trait factory for: %s",
            value.zzb().zzb().zza()
          )
          null
        } else if (!predicate(traitEventFactory)) {
          HomeSdkLogger.a().zzc().zza(
            "Component %s does not support trait for event %s",
            componentId,
            value.zzb().zzb().zza()
          )
          null
        } else {
          controller.createEvent(traitEventFactory, value.zzb())
        }
      }

    // Only non-null results reach the downstream collector.
    traitEventFactory?.also { collector.emit(it) }
  }
}
