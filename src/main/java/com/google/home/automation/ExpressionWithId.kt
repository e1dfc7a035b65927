/*
 * Sealed base for expressions carrying an optional ID, their only equality and hash input.
 */
package com.google.home.automation

@Suppress("EqualsOrHashCode", "ToStringKt")
public sealed class ExpressionWithId(public val expressionId: String? = null) : Expression {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExpressionWithId) return false

    if (this.expressionId != other.expressionId) return false

    return true
  }

  /**
   * A null ID hashes to 0, consistent with two null IDs being equal.
   */
  override fun hashCode(): Int = expressionId?.hashCode() ?: 0

  override fun toString(): String = "ExpressionWithId(expressionId=$expressionId)"
}
