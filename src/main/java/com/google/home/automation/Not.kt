package com.google.home.automation

/** Represents a logical NOT expression (e.g. `!operand`). */
class Not(
  operand: Expression,
  expressionId: String,
) : UnaryExpression(operand, expressionId)
