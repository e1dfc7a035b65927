/*
 * Reads a Value proto's ulongValue as a ULong by applying toULong.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

object ULongSerializer : ValueSerializer<ULong> {
  override fun deserialize(valueProto: Value): ULong {
    return valueProto.ulongValue.toULong()
  }
}
