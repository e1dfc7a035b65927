/*
 * Reads a Value proto's uintValue as a UByte, keeping its low 8 bits.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

object UByteSerializer : ValueSerializer<UByte> {
  override fun deserialize(valueProto: Value): UByte {
    return valueProto.uintValue.toUByte()
  }
}
