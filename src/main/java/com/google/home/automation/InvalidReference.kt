/*
 * Flags a reference string that could not be resolved, along with the enclosing expression when
 * there is one. The issue type is fixed to InvalidReference.
 */
package com.google.home.automation

public class InvalidReference(
  node: Node,
  severity: ValidationIssueSeverity,
  private val expression: Expression?,
  private val reference: String,
) :
  ValidationIssue(
    node = node,
    severity = severity,
    validationIssueType = ValidationIssueType.InvalidReference,
  ) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidReference) return false
    return expression == other.expression &&
      reference == other.reference &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // A null expression hashes as 0, so equal issues that have no expression share a hash.
    result = 31 * result + (expression?.hashCode() ?: 0)
    result = 31 * result + reference.hashCode()
    return result
  }
}
