package com.google.home.automation

/**
 * Indicates a starter node is misplaced in the automation topology.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 */
class MisplacedStarterNode internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
) : ValidationIssue(node, severity, ValidationIssueType.MisplacedStarterNode) {
  /**
   * A MisplacedStarterNode never equals another issue subclass, even one with the same node and
   * severity.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MisplacedStarterNode) return false
    return super.equals(other)
  }
}
