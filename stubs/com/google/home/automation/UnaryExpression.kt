// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** An operator with one operand (not). */
@Suppress("EqualsOrHashCode", "ToStringKt")
public abstract class UnaryExpression(
  public val operand: Expression,
  expressionId: String?,
) : ExpressionWithId(expressionId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnaryExpression || other::class != this::class) return false
    return operand == other.operand && super.equals(other)
  }

  override fun hashCode(): Int = 31 * super.hashCode() + operand.hashCode()

  override fun toString(): String =
    "${this::class.simpleName}(operand=$operand, expressionId=$expressionId)"
}
