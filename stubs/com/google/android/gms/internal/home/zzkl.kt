// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a command sent to one object of the home graph.
package com.google.android.gms.internal.home

class zzkl(private val objectId: String, private val payload: zzlu, private val useTimedCommand: Boolean) {
  fun zza(): String = objectId

  fun zzb(): zzlu = payload

  fun zzc(): Boolean = useTimedCommand

  override fun toString(): String = "ObjectCommand(objectId=$objectId, payload=$payload, useTimedCommand=$useTimedCommand)"
}
