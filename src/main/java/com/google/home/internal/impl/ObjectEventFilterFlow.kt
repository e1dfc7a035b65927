/*
 * Narrows a zzko flow to values whose zza() equals componentId and whose event name matches the
 * factory's; matching values pass through unchanged.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.EventFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filters upstream events by object ID and event name. */
internal class ObjectEventFilterFlow(
  private val upstream: Flow<zzko>,
  private val componentId: String,
  private val eventFactory: EventFactory<*>
) : Flow<zzko> {
  /**
   * Each collect runs its own upstream collection.
   */
  override suspend fun collect(collector: FlowCollector<zzko>) {
    upstream.collect(ObjectEventFilterCollector(collector, componentId, eventFactory))
  }
}
