// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the objects of an objects subscription's folded states: nothing until every subscription is primed,
// then each state's objects as a list.
@file:JvmName("zzkx")

package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal fun zzkx(states: Flow<zzkt>): Flow<List<zzlp>> =
  states.filter { it.zza() <= 0 }.map { it.zzb().zzf() }
