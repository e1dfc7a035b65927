/*
 * Validation issue fixed to the UnsupportedActionBehavior type and carrying a behavior type
 * string; equality needs that string and the base check, and the hash folds it in after the base
 * hash.
 */
package com.google.home.automation

public class UnsupportedActionBehavior(node: Node, severity: ValidationIssueSeverity, private val behaviorType: String) :
  ValidationIssue(node, severity, ValidationIssueType.UnsupportedActionBehavior) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedActionBehavior) return false
    return behaviorType == other.behaviorType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * super.hashCode() + behaviorType.hashCode()
}
