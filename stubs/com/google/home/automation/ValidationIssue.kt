// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** A problem that validation found at a node of an automation. */
@Suppress("EqualsOrHashCode")
public abstract class ValidationIssue(
  public val node: Node,
  public val severity: ValidationIssueSeverity,
  validationIssueType: ValidationIssueType,
) {
  public val issueType: ValidationIssueType = validationIssueType

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ValidationIssue) return false
    return node == other.node && severity == other.severity && issueType == other.issueType
  }

  override fun hashCode(): Int = 31 * (31 * node.hashCode() + severity.hashCode()) + issueType.hashCode()
}
