// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** An operator with two operands (equality, comparison, arithmetic, or). */
@Suppress("EqualsOrHashCode", "ToStringKt")
public abstract class BinaryExpression(
  public val operand1: Expression,
  public val operand2: Expression,
  expressionId: String?,
) : ExpressionWithId(expressionId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BinaryExpression || other::class != this::class) return false
    return operand1 == other.operand1 && operand2 == other.operand2 && super.equals(other)
  }

  override fun hashCode(): Int =
    31 * (31 * super.hashCode() + operand1.hashCode()) + operand2.hashCode()

  override fun toString(): String =
    "${this::class.simpleName}(operand1=$operand1, operand2=$operand2, expressionId=$expressionId)"
}
