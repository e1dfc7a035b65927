/*
 * Reads a Value proto's uintValue as a UInt by applying toUInt.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

object UIntSerializer : ValueSerializer<UInt> {
  override fun deserialize(valueProto: Value): UInt {
    return valueProto.uintValue.toUInt()
  }
}
