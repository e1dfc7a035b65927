/*
 * Represents the absent state of an OptionalValue as one shared ABSENT instance, reused for every
 * type through unchecked casts. Reading value throws IllegalStateException, and map returns ABSENT
 * without calling fn.
 */
package com.google.home.matter.serialization

import androidx.annotation.NonNull

internal class OptionalAbsent private constructor() : OptionalValue<Nothing> {
  override fun orNull(): Nothing? = null
  @Suppress("UNCHECKED_CAST")
  override fun <O> map(@NonNull fn: Nothing.() -> O): OptionalValue<O> = ABSENT as OptionalValue<O>
  override fun isPresent(): Boolean = false
  override fun ifPresent(@NonNull fn: (Nothing) -> Unit) {}
  override val value: Nothing
    get() = error("Value not present")
  /**
   * Equal to any OptionalValue that is not present, whatever its type parameter.
   */
  override fun equals(other: Any?): Boolean =
    this === other || other is OptionalValue<*> && !other.isPresent()
  override fun hashCode(): Int = 0
  override fun toString(): String = "OptionalValue()"
  public companion object {
    @JvmField public val ABSENT: OptionalAbsent = OptionalAbsent()
  }
}
