/*
 * Field callback for a device JSON object: the four string fields are read with zzh and stored in
 * the map under their own names.
 */
package com.google.android.gms.internal.home

import kotlin.jvm.internal.Ref

internal class zzin(
  private val zza: MutableMap<String, String?>,
  private val zzb: Ref.BooleanRef,
) : Function2<zzlz, String, Unit> {
  override fun invoke(reader: zzlz, name: String) {
    when (name) {
      "roomObjectId" -> {
        zza.put(name, reader.zzh())
        return
      }
      "name" -> {
        zza.put(name, reader.zzh())
        return
      }
      "structureObjectId" -> {
        zza.put(name, reader.zzh())
        return
      }
      "descriptiveType" -> {
        zza.put(name, reader.zzh())
        return
      }
      "isSelfDevice" -> {
        // The flag goes into the shared ref rather than the map, and unknown fields are skipped.
        zzb.element = reader.zzi()
        return
      }
    }
  }
}
