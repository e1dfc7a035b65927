// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a command or attribute write to one object on the wire: the object id, the payload and whether the
// interaction is timed.
package com.google.android.gms.internal.home

class zzte private constructor(
  private val objectId: String,
  private val payload: zzh.Payload?,
  private val useTimedInteraction: Boolean,
) {

  fun getPayload(): zzh.Payload? = payload

  class Builder internal constructor() {
    private var objectId = ""
    private var payload: zzh.Payload? = null
    private var useTimedInteraction = false

    fun zza(value: String) = apply { objectId = value }

    fun zzb(value: zzh.Payload) = apply { payload = value }

    fun zzc(value: Boolean) = apply { useTimedInteraction = value }

    fun build(): zzte = zzte(objectId, payload, useTimedInteraction)
  }

  companion object {
    @JvmStatic
    fun zza(): Builder = Builder()
  }
}
