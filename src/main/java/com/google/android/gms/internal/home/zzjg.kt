/*
 * Singleton parser for the room trait: it reports the trait id and builds a zzjh either from JSON,
 * taking only the name and structureObjectId keys and skipping any others, or from a proto payload
 * decoded through zzlv and zzwa.
 */
package com.google.android.gms.internal.home

object zzjg : zziq {
  override fun zza(): String {
    return "home.internal.traits.RoomTrait"
  }

  override fun zzb(json: String): zzln {
    val reader = zzly.zza(json)
    var name: String? = null
    var structureObjectId: String? = null
    zzmb.zzb(reader) { r, key ->
      when(key) {
        "name" -> name = r.zzh()
        "structureObjectId" -> structureObjectId = r.zzh()
        else -> {}
      }
    }
    // Both keys are required, because a missing one leaves its variable null and the !! throws
    // NullPointerException.
    return zzjh(
      name = name!!,
      structureObjectId = structureObjectId!!
    )
  }

  override fun zzc(proto: String): zzln {
    val data = zzlv.zza(proto);
    val namedTraitProto = zzwa.zzc(data)
    return zzjh(
      name = namedTraitProto.zza(),
      structureObjectId = namedTraitProto.zzb()
    )
  }
}
