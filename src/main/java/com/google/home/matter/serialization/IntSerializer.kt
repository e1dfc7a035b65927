/*
 * Converts a platform trait Value proto into an Int for ValueSerializer.
 */
package com.google.home.matter.serialization

import com.google.home.platform.traits.Value

internal object IntSerializer : ValueSerializer<Int> {
  override fun deserialize(valueProto: Value): Int = valueProto.l()
}
