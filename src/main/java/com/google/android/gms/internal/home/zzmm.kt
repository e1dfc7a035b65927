/*
 * Setters that call copyOnWrite on the builder, then write into its instance cast as zzml.
 */
@file:JvmName("zzmm")

package com.google.android.gms.internal.home

fun setTypeUrl(value: String, builder: zzmk) {
    builder.copyOnWrite()
    (builder.instance as zzml).zze(value)
}

fun setValue(value: zzmy, builder: zzmk) {
    builder.copyOnWrite()
    (builder.instance as zzml).zzf(value)
}
