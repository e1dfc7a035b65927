// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the events subscription of an interaction client for one object filter.
package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow

object zzka {
  @JvmStatic
  fun zzb(client: zzkk, objectFilter: zzkh): Flow<zzko> = client.zzg(objectFilter)
}
