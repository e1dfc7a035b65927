package com.google.home.automation

/**
 * Represents the "greater than" expression.
 *
 * This expression is composed of two [Expression] objects that represents the value to be compared.
 *
 * @property operand1 The first operand of the "greater than" expression.
 * @property operand2 The second operand of the "greater than" expression.
 *
 * @see GreaterThanOrEquals
 */
public class GreaterThan(
    operand1: Expression,
    operand2: Expression,
    expressionId: String,
) : BinaryExpression(operand1, operand2, expressionId)
