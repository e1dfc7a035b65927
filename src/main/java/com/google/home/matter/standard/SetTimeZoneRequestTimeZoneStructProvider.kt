/*
 * Zero-argument function object that constructs and returns a new default TimeZoneStruct each time
 * it is invoked.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object SetTimeZoneRequestTimeZoneStructProvider :
  Function0<TimeSynchronizationTrait.TimeZoneStruct> {
  override fun invoke(): TimeSynchronizationTrait.TimeZoneStruct =
    TimeSynchronizationTrait.TimeZoneStruct()
}
