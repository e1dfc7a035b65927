/*
 * Maps the three parts of a zzjt onto a SourceConnectivity: connectivity state, locality type and
 * owning devices.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzjt
import com.google.home.Id
import com.google.home.SourceConnectivity

/** Converts [zzjt] to a [SourceConnectivity]. */
internal fun zzjt.toSourceConnectivity(): SourceConnectivity {
  val connectivityState = zza().toConnectivityState()
  val localityType = zzb().toLocalityType()
  val owningDevices =
    if (zzc().isEmpty()) {
      emptySet<Id>()
    } else {
      val owningDeviceId = zzc()
      setOf(Id(owningDeviceId))
    }
  return SourceConnectivity(connectivityState, localityType, owningDevices)
}
