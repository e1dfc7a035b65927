/*
 * Creates the zzuy wrapper around the given zzuv builder.
 */
@file:JvmName("zzux")

package com.google.android.gms.internal.home

@PublishedApi
internal fun zza(builder: zzuv): zzuy = zzuy(builder)
