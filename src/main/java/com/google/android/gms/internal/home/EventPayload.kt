/*
 * Holds one event: its timestamp, encoded trait data, importance level and event number.
 */
package com.google.android.gms.internal.home

data class EventPayload(
  val timeStamp: Long,
  val encodedTrait: TraitElementPayload,
  val eventImportance: EventImportance2,
  val eventNumber: ULong,
)
