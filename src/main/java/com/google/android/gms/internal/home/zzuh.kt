/*
 * Creates the zzui wrapper around the given zzuf builder.
 */
@file:JvmName("zzuh")

package com.google.android.gms.internal.home

@PublishedApi
internal fun zza(builder: zzuf): zzui = zzui(builder)
