package com.google.home.automation

/** Represents the "not equals" comparison (e.g., `operand1 != operand2`). */
class NotEquals(
  operand1: Expression,
  operand2: Expression,
  expressionId: String,
) : BinaryExpression(operand1, operand2, expressionId)
