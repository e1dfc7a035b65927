package com.google.home.automation

/**
 * An expression that yields a known constant value.
 *
 * ```
 * // Represent the constant string "foo"
 * val node: Expression = Constant("foo")
 * ```
 */
@Suppress("EqualsOrHashCode")
public class Constant(public val constant: Any?) : Expression {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Constant) return false

    // Plain value equality on the wrapped value, so Constant(null) equals Constant(null).
    return this.constant == other.constant
  }

  /**
   * A null constant hashes to 0, consistent with equals treating two nulls as equal.
   */
  override fun hashCode(): Int = constant?.hashCode() ?: 0

  /**
   * Shows the runtime class of the value, or null, so "1" and 1 print distinguishably.
   */
  override fun toString(): String = "Constant(constant(${constant?.let { it::class }})=$constant)"
}
