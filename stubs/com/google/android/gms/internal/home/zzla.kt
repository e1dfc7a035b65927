// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the objects flow that an objects subscription hands out (its object lists, as they come).
@file:JvmName("zzla")

package com.google.android.gms.internal.home

import kotlinx.coroutines.flow.Flow

internal fun zzla(objects: Flow<List<zzlp>>): Flow<List<zzlp>> = objects
