package com.google.home.automation

/**
 * Indicates an output variable is being initialized more than once.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 * @property output The output variable name that is reinitialized.
 * @property otherNodes The other nodes that initialize the same output variable.
 */
class OutputReinitialized internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
  private val output: String,
  private val otherNodes: List<Node>,
) : ValidationIssue(node, severity, ValidationIssueType.OutputReinitialized) {
  /**
   * The node list is compared in order, so the same nodes listed in another order make the issues
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OutputReinitialized) return false
    return output == other.output && otherNodes == other.otherNodes && super.equals(other)
  }

  /**
   * The base hash comes first, then the output name, then the ordered node list, which mirrors the
   * equals fields.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + output.hashCode()
    result = 31 * result + otherNodes.hashCode()
    return result
  }
}
