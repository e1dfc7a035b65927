/*
 * Expression node that holds a list expression, an element expression and the id kept by
 * ExpressionWithId. equals requires this exact class, so a ListIn over the same operands never
 * equals a ListContains.
 */
package com.google.home.automation

public class ListContains(
  internal val listExpression: Expression,
  internal val element: Expression,
  expressionId: String,
) : ExpressionWithId(expressionId) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListContains) return false
    if (!super.equals(other)) return false
    if (element != other.element) return false
    if (listExpression != other.listExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + listExpression.hashCode()
    result = 31 * result + element.hashCode()
    return result
  }

  /**
   * Prints the operands in constructor order, followed by the id.
   */
  override fun toString(): String {
    return "ListContains(" +
      "listExpression=" +
      listExpression +
      ", " +
      "element=" +
      element +
      ", " +
      "expressionId=" +
      expressionId +
      ")"
  }
}
