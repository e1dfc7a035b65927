package com.google.home.automation

/** Represents a binary multiplication expression of the form `operand1 * operand2`. */
class Multiply(
  operand1: Expression,
  operand2: Expression,
  expressionId: String,
) : BinaryExpression(operand1, operand2, expressionId)
