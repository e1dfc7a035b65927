/*
 * Zero-argument function object that returns a newly constructed default TrustedTimeSourceStruct
 * on every call.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object TrustedTimeSourceStructProvider :
  Function0<TimeSynchronizationTrait.TrustedTimeSourceStruct> {
  override fun invoke(): TimeSynchronizationTrait.TrustedTimeSourceStruct =
    TimeSynchronizationTrait.TrustedTimeSourceStruct()
}
