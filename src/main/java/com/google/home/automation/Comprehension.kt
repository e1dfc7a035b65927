/*
 * Sealed base for expressions that hold a range expression, a lambda variable and a lambda body,
 * giving subclasses value equality, hashing and a string form over those parts plus the expression
 * ID.
 */
package com.google.home.automation

@Suppress("EqualsOrHashCode", "ToStringKt")
public sealed class Comprehension(
  public val rangeExpression: Expression,
  public val lambdaVar: ReferenceDeclaration,
  public val lambdaBody: Expression,
  expressionId: String?,
) : ExpressionWithId(expressionId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Comprehension) return false
    // Requires other to be an instance of this object's runtime class, so subclasses with matching
    // parts stay unequal.
    if (!this::class.isInstance(other)) return false
    if (!super.equals(other)) return false

    if (this.rangeExpression != other.rangeExpression) return false
    if (this.lambdaVar != other.lambdaVar) return false
    if (this.lambdaBody != other.lambdaBody) return false

    return true
  }

  override fun hashCode(): Int =
    31 * (31 * (31 * super.hashCode() + rangeExpression.hashCode()) + lambdaVar.hashCode()) +
      lambdaBody.hashCode()

  override fun toString(): String =
    "${this::class.simpleName}(rangeExpression=$rangeExpression, lambdaVar=$lambdaVar, lambdaBody=$lambdaBody, expressionId=$expressionId)"
}
