package com.google.android.gms.home.internal

/** Suspend predicate that holds when the given value is zero. */
internal val isZero: suspend (Int) -> Boolean = { value -> value == 0 }
