/*
 * Wraps a collector and turns each subscription snapshot's object map into an object list before
 * passing it downstream.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.FlowCollector

internal class ObjectsMapCollector(private val downstream: FlowCollector<MutableList<ObjectData>?>) :
  FlowCollector<SubscriptionData> {
  override suspend fun emit(value: SubscriptionData) {
    downstream.emit(SubscriptionFlows.objectsMapToObjectList(value.objectsMap))
  }
}
