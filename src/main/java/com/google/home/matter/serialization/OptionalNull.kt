/*
 * Represents a present value that is null, as one shared NULL_VALUE instance cast to any type.
 * isPresent is true and ifPresent calls fn with null, but map returns NULL_VALUE without calling
 * fn.
 */
package com.google.home.matter.serialization

import androidx.annotation.NonNull

internal class OptionalNull private constructor() : OptionalValue<Nothing?> {
  override fun orNull(): Nothing? = null
  @Suppress("UNCHECKED_CAST")
  override fun <O> map(@NonNull fn: Nothing?.() -> O): OptionalValue<O> =
    NULL_VALUE as OptionalValue<O>
  override fun isPresent(): Boolean = true
  override fun ifPresent(@NonNull fn: (Nothing?) -> Unit) {
    fn(null)
  }
  override val value: Nothing?
    get() = null
  /**
   * Equal to any present OptionalValue whose value is null. Its hash of 1 differs from the absent
   * hash of 0.
   */
  override fun equals(other: Any?): Boolean =
    this === other || other is OptionalValue<*> &&
      other.isPresent() && other.value == null
  override fun hashCode(): Int = 1
  override fun toString(): String = "OptionalValue(null)"
  public companion object {
    @JvmField public val NULL_VALUE: OptionalNull = OptionalNull()
  }
}
