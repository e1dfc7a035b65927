/*
 * Pairs an object filter with trait IDs; trait IDs default to an empty list.
 */
package com.google.android.gms.internal.home

public data class SubscriptionParams(
  val objectFilter: zzkh = zzkh(),
  val traitFilter: List<String> = emptyList(),
)
