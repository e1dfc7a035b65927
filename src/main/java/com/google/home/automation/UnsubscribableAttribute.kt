/*
 * Validation issue naming a trait and attribute, with its type fixed to UnsubscribableAttribute;
 * equality needs both names and the base check to match.
 */
package com.google.home.automation

public class UnsubscribableAttribute(node: Node, severity: ValidationIssueSeverity, private val traitId: String, private val attributeName: String) :
  ValidationIssue(node, severity, ValidationIssueType.UnsubscribableAttribute) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsubscribableAttribute) return false
    return traitId == other.traitId && attributeName == other.attributeName && super.equals(other)
  }

  /**
   * Base hash comes first, then traitId, then attributeName, each step multiplying by 31.
   */
  override fun hashCode(): Int = 31 * (31 * super.hashCode() + traitId.hashCode()) + attributeName.hashCode()
}
