package com.google.home.automation

/**
 * Flags a value judged invalid, along with the expression it came from when that is known. The
 * issue type is fixed to InvalidValue.
 */
public class InvalidValue(
  node: Node,
  severity: ValidationIssueSeverity,
  private val expression: Expression?,
  private val value: Any?,
) :
  ValidationIssue(
    node = node,
    severity = severity,
    validationIssueType = ValidationIssueType.InvalidValue,
  ) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidValue) return false
    // Because value is Any?, its own equals decides, so a boxed Int 1 and a Long 1L are not equal
    // here.
    return expression == other.expression &&
      value == other.value &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (expression?.hashCode() ?: 0)
    result = 31 * result + (value?.hashCode() ?: 0)
    return result
  }
}
