/*
 * Filters upstream subscription snapshots through UnprimedFilterCollector, so collectors receive
 * only snapshots with no unprimed subscriptions left.
 */
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnprimedFilterFlow(private val upstream: Flow<SubscriptionData>) :
  Flow<SubscriptionData> {
  override suspend fun collect(collector: FlowCollector<SubscriptionData>) {
    upstream.collect(UnprimedFilterCollector(collector))
  }
}
