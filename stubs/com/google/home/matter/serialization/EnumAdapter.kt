// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/**
 * Converts a cluster enum to and from its wire number. A number that no constant has reads as the
 * last constant, which the enums keep for unknown values.
 */
public class EnumAdapter<T : ClusterEnum>(private val values: Array<T>) : FieldAdapter<ULong, T> {
  override fun toRuntime(value: ULong): T = values.firstOrNull { it.value == value } ?: values.last()

  override fun toRaw(value: T): ULong = value.value
}
