/*
 * Supplies a new DstOffsetStruct, built with its default constructor, each time it is invoked.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object DstOffsetStructProvider : Function0<TimeSynchronizationTrait.DstOffsetStruct> {
  override fun invoke(): TimeSynchronizationTrait.DstOffsetStruct =
    TimeSynchronizationTrait.DstOffsetStruct()
}
