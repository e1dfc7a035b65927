/*
 * Zero-argument function object that builds and returns a new default DstOffsetStruct on every
 * invocation.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object SetDstOffsetRequestDstOffsetStructProvider :
  Function0<TimeSynchronizationTrait.DstOffsetStruct> {
  override fun invoke(): TimeSynchronizationTrait.DstOffsetStruct =
    TimeSynchronizationTrait.DstOffsetStruct()
}
