/*
 * Reads a Value proto's uintValue as a UShort, keeping its low 16 bits.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

object UShortSerializer : ValueSerializer<UShort> {
  override fun deserialize(valueProto: Value): UShort {
    return valueProto.uintValue.toUShort()
  }
}
