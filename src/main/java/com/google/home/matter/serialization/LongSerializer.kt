/*
 * Converts a platform trait Value proto into a Long for ValueSerializer.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

internal object LongSerializer : ValueSerializer<Long> {
  override fun deserialize(valueProto: Value): Long = valueProto.n()
}
