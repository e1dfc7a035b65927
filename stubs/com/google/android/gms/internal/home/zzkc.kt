// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// one event of an object: when it happened (ms), its encoded trait event, importance and number.
package com.google.android.gms.internal.home

class zzkc(
  private val timeStamp: Long,
  private val encodedTrait: zzlu,
  private val eventImportance: zzkb,
  private val eventNumber: ULong,
) {
  fun zza(): Long = timeStamp

  fun zzb(): zzlu = encodedTrait

  fun zzc(): zzkb = eventImportance

  fun zzd(): ULong = eventNumber

  override fun toString(): String =
    "EventPayload(timeStamp=$timeStamp, encodedTrait=$encodedTrait, eventImportance=$eventImportance, eventNumber=$eventNumber)"
}
