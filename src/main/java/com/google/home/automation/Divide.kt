package com.google.home.automation

/**
 * An expression that divides two expressions.
 */
@Suppress("EqualsOrHashCode")
public class Divide(operand1: Expression, operand2: Expression, expressionId: String) :
  BinaryExpression(operand1, operand2, expressionId)
