package com.google.android.gms.internal.home

/** Handle that identifies a receiver by its id. */
@JvmInline
value class ReceiveHandle(val id: String)
