package com.google.home.automation

/** Indicates a select flow is misplaced in the automation topology. */
class MisplacedSelectFlow internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
) : ValidationIssue(node, severity, ValidationIssueType.MisplacedSelectFlow) {

  /**
   * Equality adds only a class check to the base comparison, so issues of other types on the same
   * node and severity stay distinct.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MisplacedSelectFlow) return false
    return super.equals(other)
  }
}
