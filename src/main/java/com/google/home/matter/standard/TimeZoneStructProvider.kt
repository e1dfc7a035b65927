package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

/**
 * Each call builds a fresh TimeZoneStruct with default values; no instance is shared.
 */
internal object TimeZoneStructProvider : Function0<TimeSynchronizationTrait.TimeZoneStruct> {
  override fun invoke(): TimeSynchronizationTrait.TimeZoneStruct =
    TimeSynchronizationTrait.TimeZoneStruct()
}
