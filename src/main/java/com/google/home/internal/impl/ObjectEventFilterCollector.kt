package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.EventFactory
import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that filters events by object ID and event name and passes them downstream. */
internal class ObjectEventFilterCollector(
  private val collector: FlowCollector<zzko>,
  private val componentId: String,
  private val eventFactory: EventFactory<*>
) : FlowCollector<zzko> {
  /**
   * Both the object ID and the event name must match; anything else is silently dropped.
   */
  override suspend fun emit(value: zzko) {
    if (
      value.zza() == componentId &&
        value.zzb().zzb().zza() ==
          eventFactory.factory.eventName
    ) {
      collector.emit(value)
    }
  }
}
