/*
 * Zero-argument function object: each invoke builds a new FabricScopedTrustedTimeSourceStruct with
 * its default constructor, so no two calls return the same instance.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object SetTrustedTimeSourceRequestFabricScopedStructProvider :
  Function0<TimeSynchronizationTrait.FabricScopedTrustedTimeSourceStruct> {
  override fun invoke(): TimeSynchronizationTrait.FabricScopedTrustedTimeSourceStruct =
    TimeSynchronizationTrait.FabricScopedTrustedTimeSourceStruct()
}
