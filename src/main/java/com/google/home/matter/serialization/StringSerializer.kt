/*
 * Converts between Kotlin strings and the string field of Value protos, in both directions.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

/** Serializer for [String] values. */
object StringSerializer : ValueSerializer<String> {
  override fun deserialize(valueProto: Value): String {
    return valueProto.stringValue
  }

  fun serialize(value: String): Value {
    // Builds a new Value with only its string field set.
    return Value.newBuilder().apply { setStringValue(value)}.build()
  }
}
