// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the home service's answer to one command: the object it ran on and the response payload, if any.
package com.google.android.gms.internal.home

class zzkm(private val objectId: String, private val payload: zzlu?) {
  fun zza(): String = objectId

  fun zzb(): zzlu? = payload

  override fun toString(): String = "ObjectCommandResult(objectId=$objectId, payload=$payload)"
}
