// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the subscription event naming the objects that were deleted.
package com.google.android.gms.internal.home

internal class zzkn(deletedObjects: List<String>) : zzks {
  private val zza: List<String> = deletedObjects

  fun zza(): List<String> = zza
}
