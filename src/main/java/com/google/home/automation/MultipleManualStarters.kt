package com.google.home.automation

/**
 * Indicates more than one manual starter is present in the topology.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 */
class MultipleManualStarters internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
) : ValidationIssue(node, severity, ValidationIssueType.MultipleManualStarters) {
  /**
   * Equal only to another MultipleManualStarters with matching base fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MultipleManualStarters) return false
    return super.equals(other)
  }
}
