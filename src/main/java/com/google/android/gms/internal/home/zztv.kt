/*
 * Creates the zztw wrapper around the given zztu builder.
 */
@file:JvmName("zztv")

package com.google.android.gms.internal.home

@PublishedApi
internal fun zza(builder: zztu.Builder): zztw = zztw(builder)
