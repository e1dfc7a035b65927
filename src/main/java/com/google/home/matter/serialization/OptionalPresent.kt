/*
 * Holds the present, non-null case of OptionalValue. Its equals and hashCode look at the content
 * of ByteArrays, arrays and lists, so wrappers around equal-content arrays are equal and hash
 * alike.
 */
package com.google.home.matter.serialization

import androidx.annotation.NonNull

internal class OptionalPresent<T>(@NonNull override val value: T) : OptionalValue<T> {

  init {
    // T can be a nullable type, so null is rejected here with IllegalArgumentException; ofNullable
    // sends null to presentNull instead.
    require(value != null) { "Required value was null." }
  }

  override fun orNull(): T? = value

  override fun <O> map(@NonNull fn: T.() -> O): OptionalValue<O> {
    // The result goes through of, so a null result from fn throws.
    return OptionalValue.of(fn.invoke(value))
  }

  override fun isPresent(): Boolean = true

  override fun ifPresent(@NonNull fn: (T) -> Unit) {
    fn(value)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OptionalValue<*> || !other.isPresent()) return false
    val inner1 = value
    val inner2 = other.value

    // Arrays and lists are compared by their deep content.
    return when {
      inner1 is ByteArray && inner2 is ByteArray -> inner1.contentEquals(inner2)
      inner1 is Array<*> && inner2 is Array<*> -> inner1.contentDeepEquals(inner2)
      // Lists are copied to arrays so that nested arrays inside them also compare by content.
      inner1 is List<*> && inner2 is List<*> ->
        inner1.toTypedArray().contentDeepEquals(inner2.toTypedArray())
      else -> inner1 == inner2
    }
  }

  override fun hashCode(): Int {
    val inner = value
    return when (inner) {
      is ByteArray -> inner.contentHashCode()
      is Array<*> -> inner.contentDeepHashCode()
      is List<*> -> inner.toTypedArray().contentDeepHashCode()
      else -> inner?.hashCode() ?: 0
    }
  }

  override fun toString(): String = "OptionalValue($value)"
}
