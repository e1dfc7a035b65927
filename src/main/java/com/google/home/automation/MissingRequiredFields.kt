package com.google.home.automation

/**
 * A node is missing one or more required fields. For missing parameters, please refer to
 * [MissingRequiredParameters].
 */
class MissingRequiredFields internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
  private val missingFields: List<String>,
) : ValidationIssue(node, severity, ValidationIssueType.MissingRequiredFields) {
  /**
   * Both the missing field list and the base issue must match; list order matters because List
   * equality is ordered.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MissingRequiredFields) return false
    return missingFields == other.missingFields && super.equals(other)
  }

  /**
   * Combines the base hash with the field list, keeping it consistent with equals.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + missingFields.hashCode()
    return result
  }
}
