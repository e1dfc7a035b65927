/*
 * Creates the zzua wrapper around the given zztx builder.
 */
@file:JvmName("zztz")

package com.google.android.gms.internal.home

@PublishedApi
internal fun zza(builder: zztx): zzua = zzua(builder)
