/*
 * Validation issue flagging a command id on an entity, with the entity id and type and the list of
 * reasons it is unsupported. Equality compares all four fields and then the base check; the list
 * matches only with equal elements in the same order.
 */
package com.google.home.automation

public class UnsupportedEntityCommand(
  node: Node,
  severity: ValidationIssueSeverity,
  private val commandId: String,
  private val entityId: String,
  private val entityType: String,
  private val unsupportedReasons: List<UnsupportedCandidateReason>,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityCommand) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedEntityCommand) return false
    return commandId == other.commandId &&
      entityId == other.entityId &&
      entityType == other.entityType &&
      unsupportedReasons == other.unsupportedReasons &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var hash = super.hashCode()
    hash = 31 * hash + commandId.hashCode()
    hash = 31 * hash + entityId.hashCode()
    hash = 31 * hash + entityType.hashCode()
    // A list's hash depends on element order, which keeps it consistent with the ordered
    // comparison in equals.
    hash = 31 * hash + unsupportedReasons.hashCode()
    return hash
  }
}
