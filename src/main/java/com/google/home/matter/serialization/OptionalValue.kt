package com.google.home.matter.serialization

/**
 * A type-safe wrapper for nullable values, alternative to Nullable and Optional. A value is either
 * absent, present and null, or present and non-null.
 *
 * @param T The type representing present values of this optional.
 */
public sealed interface OptionalValue<T> {

  /** Returns the value or null. */
  public fun orNull(): T?

  /** Returns the contained value or throws IllegalStateException if absent. */
  public val value: T

  /**
   * Returns an OptionalValue containing the result of applying fn to the value of this. An absent
   * or null value is returned as is without calling fn.
   */
  public fun <O> map(fn: T.() -> O): OptionalValue<O>

  /** Whether there is a value present or not. */
  public fun isPresent(): Boolean

  /** Perform the given action with the value (if present). */
  public fun ifPresent(fn: (T) -> Unit)

  // The short names that the minified trait readers call.
  public fun c(): Boolean = isPresent()

  public fun a(): T? = orNull()

  public companion object {
    /** Create an absent OptionalValue */
    fun <T> absent(): OptionalValue<T> {
      @Suppress("UNCHECKED_CAST") return OptionalAbsent.ABSENT as OptionalValue<T>
    }

    // A null argument gives a present null, not absent; use absent() for a missing value.
    fun <T> ofNullable(value: T?): OptionalValue<T> {
      return if (value == null) {
        presentNull()
      } else {
        of(value)
      }
    }

    // Throws if value is null; use ofNullable or presentNull for that case.
    fun <T> of(value: T): OptionalValue<T> {
      return OptionalPresent(value)
    }

    // Always the same shared instance, whatever T is.
    fun <T> presentNull(): OptionalValue<T> {
      @Suppress("UNCHECKED_CAST") return OptionalNull.NULL_VALUE as OptionalValue<T>
    }
  }
}
