// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a map-reduce object query on the wire: the filter of the objects to map and the element ids to reduce.
package com.google.android.gms.internal.home

class zzug internal constructor(private val mapObjectFilter: zzty?, private val reduceObjectFilter: zzue?) {

  companion object {
    @JvmStatic
    fun zza(): zzuf = zzuf()
  }
}
