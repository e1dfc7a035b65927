/*
 * Converts a platform trait Value proto into a Float for ValueSerializer.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

internal object FloatSerializer : ValueSerializer<Float> {
  override fun deserialize(valueProto: Value): Float = valueProto.k()
}
