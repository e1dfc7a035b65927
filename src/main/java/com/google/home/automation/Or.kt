package com.google.home.automation

/** Represents a logical OR expression of the form `operand1 || operand2`. */
class Or(
  operand1: Expression,
  operand2: Expression,
  expressionId: String,
) : BinaryExpression(operand1, operand2, expressionId)
