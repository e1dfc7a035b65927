package com.google.home.automation

/**
 * An output variable of an automation is not accessible.
 *
 * @property node The [Node] the issue refers to.
 * @property severity The severity of the issue.
 * @property output The output variable name with the accessibility issue.
 */
class OutputNotAccessible internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
  private val output: String,
) : ValidationIssue(node, severity, ValidationIssueType.OutputNotAccessible) {
  /**
   * The output name and the base issue must both match for two issues to be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OutputNotAccessible) return false
    return output == other.output && super.equals(other)
  }

  /**
   * The output name is folded into the base hash, so the hash follows the same fields as equals.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + output.hashCode()
    return result
  }
}
