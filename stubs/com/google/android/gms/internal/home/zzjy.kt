// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the listener that hears the events delivered under a receive handle.
package com.google.android.gms.internal.home

interface zzjy {
  fun zza(handle: String, objectId: String, events: List<zzkc>)
}
