/*
 * A Comprehension subclass that adds nothing, with all four arguments going straight to the base
 * class.
 */
package com.google.home.automation

public class ListFilter(
  rangeExpression: Expression,
  lambdaVar: ReferenceDeclaration,
  lambdaBody: Expression,
  expressionId: String,
) : Comprehension(rangeExpression, lambdaVar, lambdaBody, expressionId)
