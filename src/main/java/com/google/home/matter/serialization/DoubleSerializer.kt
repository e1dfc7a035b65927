/*
 * Converts a platform trait Value proto into a Double for ValueSerializer.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

internal object DoubleSerializer : ValueSerializer<Double> {
  override fun deserialize(valueProto: Value): Double = valueProto.h()
}
