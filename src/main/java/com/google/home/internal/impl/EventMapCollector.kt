package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzko
import com.google.home.Event
import com.google.home.EventFactory
import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that maps events emitted from upstream and collects them. */
internal class EventMapCollector(
  private val collector: FlowCollector<Event>,
  private val eventFactory: EventFactory<*>
) : FlowCollector<zzko> {
  /**
   * Events for which b returns null are skipped instead of emitted, so downstream sees no nulls.
   */
  override suspend fun emit(value: zzko) {
    b(eventFactory.c(), value.zzb())?.also { collector.emit(it) }
  }
}
