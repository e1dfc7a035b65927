/*
 * Field callback that stores matterNodeObjectId, read with zzh, and endpointId, read with zzl,
 * under their own names; it skips all other fields.
 */
package com.google.android.gms.internal.home

internal class zzis(
  private val zza: MutableMap<String, Any?>,
) : Function2<zzlz, String, Unit> {
  override fun invoke(reader: zzlz, name: String) {
    when (name) {
      "matterNodeObjectId" -> {
        zza.put(name, reader.zzh())
        return
      }
      "endpointId" -> {
        zza.put(name, reader.zzl())
        return
      }
    }
  }
}
