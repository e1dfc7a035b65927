/*
 * Decodes the parent-device trait into a zzje, either from JSON text through zzb or from a
 * serialized proto string through zzc, and gives the trait name through zza.
 */
package com.google.android.gms.internal.home

/** Codec for the parent device trait, which holds the parent device's object ID. */
object zzjd : zziq {
  /** Trait name. */
  override fun zza(): String {
    return "home.internal.traits.ParentDeviceTrait"
  }

  override fun zzb(json: String): zzln {
    val reader = zzly.zza(json)
    var deviceObjectId: String? = null
    // Member names other than deviceObjectId are ignored, and if the key appears more than once,
    // the last value wins.
    iterateObject(reader) { name ->
      when (name) {
        "deviceObjectId" -> {
          deviceObjectId = zzh()
        }
      }
    }
    // If the key is missing, the value stays null, and this fails with an IllegalArgumentException
    // that names the trait.
    requireNotNull(deviceObjectId) {
      "Invalid data for home.internal.traits.ParentDeviceTrait"
    }
    return zzje(
      deviceObjectId = deviceObjectId!!,
    )
  }

  @Throws(zzqc::class)
  override fun zzc(proto: String): zzln {
    val data = zzlv.zza(proto)
    val dto = zzvy.parseFrom(data)
    return zzje(
      deviceObjectId = dto.deviceObjectId,
    )
  }
}
