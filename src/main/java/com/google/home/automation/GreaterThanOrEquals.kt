package com.google.home.automation

/**
 * Represents the "greater than or equals" expression.
 *
 * This expression is composed of two [Expression] objects that represents the value to be compared.
 *
 * @property operand1 The first operand of the "greater than or equals" expression.
 * @property operand2 The second operand of the "greater than or equals" expression.
 *
 * @see GreaterThan
 */
public class GreaterThanOrEquals(
    operand1: Expression,
    operand2: Expression,
    expressionId: String,
) : BinaryExpression(operand1, operand2, expressionId)
