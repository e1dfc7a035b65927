/*
 * Validation issue on one starter node that carries the other starter nodes duplicating it;
 * equality and hashing add that list to ValidationIssue's own check.
 */
package com.google.home.automation

/** Validation issue for a graph containing multiple starters. */
@Suppress("EqualsOrHashCode")
public class DuplicateStarterNode(
  node: Node,
  severity: ValidationIssueSeverity,
  private val otherDuplicatedStarterNodes: List<Node>,
) : ValidationIssue(node, severity, ValidationIssueType.DuplicateStarterNode) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DuplicateStarterNode) return false

    // List equality depends on order, so the same duplicates listed differently make issues
    // unequal.
    if (this.otherDuplicatedStarterNodes != other.otherDuplicatedStarterNodes) return false

    return super.equals(other)
  }

  override fun hashCode(): Int = 31 * super.hashCode() + otherDuplicatedStarterNodes.hashCode()
}
