/*
 * Reads a Value proto's intValue as a Short, keeping only its low 16 bits.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

/** Serializer for [Short] values. */
object ShortSerializer : ValueSerializer<Short> {
  override fun deserialize(valueProto: Value): Short {
    return valueProto.intValue.toShort()
  }
}
