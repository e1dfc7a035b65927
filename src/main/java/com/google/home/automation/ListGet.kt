/*
 * Expression node that pairs a list expression with an index expression and an id. Both operands
 * are non-null and take part in equals, hashCode and toString.
 */
package com.google.home.automation

public class ListGet(
  internal val listExpression: Expression,
  internal val index: Expression,
  expressionId: String,
) : ExpressionWithId(expressionId) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListGet) return false
    if (!super.equals(other)) return false
    if (index != other.index) return false
    if (listExpression != other.listExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // With a base hash of 1, a list hash of 2 and an index hash of 3, the result is 1026. Swapping
    // the operands gives 1056.
    result = 31 * result + listExpression.hashCode()
    result = 31 * result + index.hashCode()
    return result
  }

  override fun toString(): String {
    return "ListGet(" +
      "listExpression=" +
      listExpression +
      ", " +
      "index=" +
      index +
      ", " +
      "expressionId=" +
      expressionId +
      ")"
  }
}
