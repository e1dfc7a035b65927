package com.google.home.automation

/**
 * Indicates there are no starter nodes in the automation.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 */
class MissingStarterNode internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
) : ValidationIssue(node, severity, ValidationIssueType.MissingStarterNode) {
  /**
   * Only the class and the base issue fields decide equality; this issue carries no extra data.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MissingStarterNode) return false
    return super.equals(other)
  }
}
