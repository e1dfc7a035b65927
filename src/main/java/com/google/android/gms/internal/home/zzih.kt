/*
 * Monotonic nanosecond time source backed by SystemClock.elapsedRealtimeNanos, which keeps
 * counting during deep sleep.
 */
package com.google.android.gms.internal.home

import android.os.SystemClock
import kotlin.time.AbstractLongTimeSource
import kotlin.time.DurationUnit

public object zzih : AbstractLongTimeSource(DurationUnit.NANOSECONDS) {
  override fun read(): Long {
    return SystemClock.elapsedRealtimeNanos()
  }
}
