/*
 * Creates the zzus wrapper around the given zzup builder.
 */
@file:JvmName("zzur")

package com.google.android.gms.internal.home

@PublishedApi
internal fun zza(builder: zzup): zzus = zzus(builder)
