/*
 * Reads one nested object for a trait key into a zzjt and stores it in the caller's map under that
 * key. The refs start at UNKNOWN, UNSPECIFIED and an empty string, so any field the object lacks
 * keeps that default.
 */
package com.google.android.gms.internal.home

import kotlin.jvm.internal.Ref

internal class zzjn(val map: MutableMap<String, zzjt>) : (zzlz, String) -> Unit {
  override fun invoke(r: zzlz, trait: String) {
    // The field reader fills these refs while the nested object is consumed
    val connectivityState = Ref.ObjectRef<zzir>()
    connectivityState.element = zzir.UNKNOWN
    val dataSourceLocality = Ref.ObjectRef<zzjr>()
    dataSourceLocality.element = zzjr.UNSPECIFIED
    val owningDeviceId = Ref.ObjectRef<String>()
    owningDeviceId.element = ""
    zzmb.zzb(r, zzjs(connectivityState, dataSourceLocality, owningDeviceId))
    // A repeated trait key overwrites the entry stored earlier.
    map.put(trait, zzjt(
      connectivityState = connectivityState.element,
      dataSourceLocality = dataSourceLocality.element,
      owningDeviceId = owningDeviceId.element
    ))
  }
}
