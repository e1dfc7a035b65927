// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a list of home-graph objects as the home service sends them.
package com.google.android.gms.internal.home

class zzuk(private val objects: List<ObjectProto>) {
  fun zza(): List<ObjectProto> = objects

  /** One object on the wire: its id, its traits' payloads and whether it takes timed interactions. */
  class ObjectProto(
    private val id: String,
    private val payloads: List<zzh.Payload>,
    private val useTimedInteraction: Boolean,
  ) {
    fun zza(): String = id

    fun zzb(): List<zzh.Payload> = payloads

    fun zzc(): Boolean = useTimedInteraction
  }
}
