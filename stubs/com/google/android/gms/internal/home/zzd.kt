// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the objects subscription of an interaction client for one object filter.
@file:JvmName("zzd")

package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow

fun zzkk.zzd(objectFilter: zzkh, traitFilter: List<String> = emptyList()): Flow<List<zzlp>> =
  zzf(objectFilter, traitFilter)

@JvmName("zzdOf")
fun zzd(client: zzkk, objectFilter: zzkh): Flow<List<zzlp>> = client.zzf(objectFilter, emptyList())
