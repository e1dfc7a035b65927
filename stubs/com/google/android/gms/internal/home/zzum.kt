// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// an objects subscription's request: the object filter and the trait ids asked for.
package com.google.android.gms.internal.home

class zzum(private val objectFilter: zzty, private val traitIds: List<String>) {
  fun zza(): zzty = objectFilter

  fun zzb(): List<String> = traitIds
}
