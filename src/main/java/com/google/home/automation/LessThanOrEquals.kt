/*
 * Binary expression whose operands and id pass unchanged to BinaryExpression.
 */
package com.google.home.automation

public class LessThanOrEquals(operand1: Expression, operand2: Expression, expressionId: String) :
  BinaryExpression(operand1, operand2, expressionId)
