/*
 * Maps each upstream subscription snapshot to an object list by collecting upstream through an
 * ObjectsMapCollector that wraps the caller's collector.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObjectsMapFlow(private val upstream: Flow<SubscriptionData>) :
  Flow<MutableList<ObjectData>?> {
  override suspend fun collect(
    collector: FlowCollector<MutableList<ObjectData>?>
  ) {
    upstream.collect(ObjectsMapCollector(collector))
  }
}
