// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an event of one object, as the events flow hands it on.
package com.google.android.gms.internal.home

class zzko(private val objectId: String, private val eventPayload: zzkc) {
  fun zza(): String = objectId

  fun zzb(): zzkc = eventPayload

  override fun toString(): String = "ObjectEventPayload(objectId=$objectId, eventPayload=$eventPayload)"
}
