/*
 * Holds a numeric tag, a wire type and an array flag, and converts to and from text of the form
 * "tag:TYPE" or "tag:ARRAY-TYPE". parse reads back what toString writes, and equality covers all
 * three fields.
 */
package com.google.home.matter.serialization.codec.json

import com.google.home.matter.serialization.WireType
import com.google.home.matter.serialization.WireType.WireTypeNull
import com.google.home.matter.serialization.WireType.WireTypeUnknown

internal class Tag private constructor(val tag: UInt, val type: WireType<*>, isArray: Boolean = false) {
  // A null type is never an array; an unknown type always is.
  private val array = isArray && type != WireTypeNull || type == WireTypeUnknown

  val isArray: Boolean
    get() = array

  /**
   * The result still reports an array when type is WireTypeUnknown, because the constructor forces
   * that.
   */
  fun withoutArray(): Tag = Tag(tag, type)

  /**
   * The result is never an array, since a null type clears the flag.
   */
  fun withNullType(): Tag = Tag(tag, WireTypeNull, array)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Tag) return false

    if (tag != other.tag) return false
    if (type != other.type) return false
    if (array != other.array) return false

    return true
  }

  override fun hashCode(): Int {
    var result = tag.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + array.hashCode()
    return result
  }

  override fun toString(): String {
    return if (array) {
      "$tag:ARRAY-${type.typeName()}"
    } else {
      "$tag:${type.typeName()}"
    }
  }

  companion object {
    @Throws(IllegalArgumentException::class)
    fun parse(str: String): Tag {
      // With limit 3, "7:ARRAY-X" splits into ["7", "ARRAY", "X"], and "7:X" splits into two
      // parts.
      val parts = str.split(':', '-', limit = 3)
      val tag: UInt = parts[0].toUInt()
      val type: WireType<*>
      val isArray: Boolean
      when (parts.size) {
        2 -> {
          type = WireType.fromTypeName(parts[1])
          // An unknown type is rejected here because it would force the flag on and lose the plain
          // form.
          require(type != WireTypeUnknown) { "Invalid Tag: $str" }
          isArray = false
        }

        3 -> {
          type = WireType.fromTypeName(parts[2])
          // A null type is rejected because it would drop the ARRAY flag.
          require(type != WireTypeNull) { "Invalid Tag: $str" }
          require(parts[1] == "ARRAY") { "Invalid Tag: $str" }
          isArray = true
        }

        else -> throw IllegalArgumentException("Invalid Tag: $str")
      }
      return Tag(tag, type, isArray)
    }
  }
}
