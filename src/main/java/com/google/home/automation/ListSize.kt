/*
 * Expression node that wraps a single list expression together with an id. Equality and hash
 * depend on the base class and that one operand.
 */
package com.google.home.automation

public class ListSize(internal val listExpression: Expression, expressionId: String) :
  ExpressionWithId(expressionId) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListSize) return false
    if (!super.equals(other)) return false
    if (listExpression != other.listExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // With a base hash of 1 and a list hash of 2, this gives 33.
    result = 31 * result + listExpression.hashCode()
    return result
  }

  override fun toString(): String {
    return "ListSize(" +
      "listExpression=" +
      listExpression +
      ", " +
      "expressionId=" +
      expressionId +
      ")"
  }
}
