/*
 * Flags a trait id whose behavior does not match the expected behavior type string. The issue type
 * is fixed to InvalidTrait.
 */
package com.google.home.automation

public class InvalidTrait(
  node: Node,
  severity: ValidationIssueSeverity,
  private val traitId: String,
  private val expectedBehaviorType: String,
) :
  ValidationIssue(
    node = node,
    severity = severity,
    validationIssueType = ValidationIssueType.InvalidTrait,
  ) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidTrait) return false
    return traitId == other.traitId &&
      expectedBehaviorType == other.expectedBehaviorType &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // Both fields are non-null, so each is hashed directly. With a base hash of 1 and field hashes
    // of 2 and 3, the result is (31*1+2)*31+3 = 1026.
    result = 31 * result + traitId.hashCode()
    result = 31 * result + expectedBehaviorType.hashCode()
    return result
  }
}
