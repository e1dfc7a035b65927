/*
 * Expression node that takes the element first and the list expression second, the reverse of the
 * argument order in ListContains. equals requires the ListIn class itself.
 */
package com.google.home.automation

public class ListIn(
  internal val element: Expression,
  internal val listExpression: Expression,
  expressionId: String,
) : ExpressionWithId(expressionId) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListIn) return false
    if (!super.equals(other)) return false
    if (element != other.element) return false
    if (listExpression != other.listExpression) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // The list is hashed before the element, unlike the constructor order. This is harmless
    // because hashCode only has to stay consistent with equals.
    result = 31 * result + listExpression.hashCode()
    result = 31 * result + element.hashCode()
    return result
  }

  override fun toString(): String {
    return "ListIn(" +
      "element=" +
      element +
      ", " +
      "listExpression=" +
      listExpression +
      ", " +
      "expressionId=" +
      expressionId +
      ")"
  }
}
