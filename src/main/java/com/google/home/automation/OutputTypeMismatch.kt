package com.google.home.automation

/**
 * The type of an output variable in an automation does not match between its sources.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 * @property output The name of the output variable.
 * @property otherNodes The other nodes involved in the mismatch.
 */
class OutputTypeMismatch internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
  private val output: String,
  private val otherNodes: List<Node>,
) : ValidationIssue(node, severity, ValidationIssueType.OutputTypeMismatch) {
  /**
   * Requires the same output name, the same ordered list of other nodes, and equal base issue
   * fields.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OutputTypeMismatch) return false
    return output == other.output && otherNodes == other.otherNodes && super.equals(other)
  }

  /**
   * The hash is built from the same fields as equals, with the node list hashed in order.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + output.hashCode()
    result = 31 * result + otherNodes.hashCode()
    return result
  }
}
