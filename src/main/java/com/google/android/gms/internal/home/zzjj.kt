/*
 * Singleton parser for the structure trait, building zzjk from JSON, where only the name key is
 * read, or from a proto payload decoded through zzlv and zzwc.
 */
package com.google.android.gms.internal.home

object zzjj : zziq {
  override fun zza(): String {
    return "home.internal.traits.StructureTrait"
  }

  override fun zzb(json: String): zzln {
    val reader = zzly.zza(json)
    var name: String? = null
    zzmb.zzb(reader) { r, key ->
      when(key) {
        "name" -> name = r.zzh()
      }
    }

    // A missing name throws IllegalArgumentException naming the trait id returned by zza().
    return zzjk(
      name = name ?: throw IllegalArgumentException("Incomplete data for ${zza()}")
    )
  }

  override fun zzc(proto: String): zzln {
    val data = zzlv.zza(proto);
    val namedTraitProto = zzwc.zzb(data)
    return zzjk(
      name = namedTraitProto.zza()
    )
  }
}
