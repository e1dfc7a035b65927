// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an events subscription's request: the object filter whose objects' events are asked for.
package com.google.android.gms.internal.home

class zzuo(private val objectFilter: zzty) {
  fun zza(): zzty = objectFilter
}
