/*
 * Top-level setters passing seconds and nanos straight to a zzor builder.
 */
@file:JvmName("zzot")

package com.google.android.gms.internal.home

fun setSeconds(value: Long, builder: zzor) {
    builder.setSeconds(value)
}

fun setNanos(value: Int, builder: zzor) {
    builder.setNanos(value)
}
