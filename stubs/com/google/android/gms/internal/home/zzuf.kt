// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the builder of a map-reduce object query (zzug).
package com.google.android.gms.internal.home

class zzuf internal constructor() {
  private var mapObjectFilter: zzty? = null
  private var reduceObjectFilter: zzue? = null

  fun zza(value: zzty) = apply { mapObjectFilter = value }

  fun zzb(value: zzue) = apply { reduceObjectFilter = value }

  fun build(): zzug = zzug(mapObjectFilter, reduceObjectFilter)
}
