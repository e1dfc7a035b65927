/*
 * Passes a subscription snapshot downstream only when its unprimed count is zero or below, and
 * drops every earlier snapshot.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.FlowCollector

internal class UnprimedFilterCollector(private val downstream: FlowCollector<SubscriptionData>) :
  FlowCollector<SubscriptionData> {
  override suspend fun emit(value: SubscriptionData) {
    if (value.remainingUnprimedSubscriptions <= 0) {
      downstream.emit(value)
    }
  }
}
