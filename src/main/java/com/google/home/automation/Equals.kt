package com.google.home.automation

/**
 * An expression that tests for equality.
 */
@Suppress("EqualsOrHashCode")
public class Equals(operand1: Expression, operand2: Expression, expressionId: String) :
  BinaryExpression(operand1, operand2, expressionId)
