/*
 * Snapshot of subscribed objects by id, plus the count still unprimed.
 */
package com.google.android.gms.internal.home

internal data class SubscriptionData(
  val remainingUnprimedSubscriptions: Int,
  val objectsMap: Map<String, Object?>
)
