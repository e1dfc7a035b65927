/*
 * Validation issue flagging an event id on an entity, with the entity id and type and the list of
 * reasons it is unsupported; it is shaped like UnsupportedEntityCommand but uses eventId.
 */
package com.google.home.automation

public class UnsupportedEntityEvent(
  node: Node,
  severity: ValidationIssueSeverity,
  private val eventId: String,
  private val entityId: String,
  private val entityType: String,
  private val unsupportedReasons: List<UnsupportedCandidateReason>,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityEvent) {

  /**
   * Cheap string fields are checked before the reason list, and the base check runs last.
   */
  override fun equals(other: Any?): Boolean =
    this === other ||
      other is UnsupportedEntityEvent &&
      eventId == other.eventId &&
      entityId == other.entityId &&
      entityType == other.entityType &&
      unsupportedReasons == other.unsupportedReasons &&
      super.equals(other)

  /**
   * Fields fold in the same order equals checks them, starting from the base hash.
   */
  override fun hashCode(): Int {
    var hash = super.hashCode()
    hash = 31 * hash + eventId.hashCode()
    hash = 31 * hash + entityId.hashCode()
    hash = 31 * hash + entityType.hashCode()
    hash = 31 * hash + unsupportedReasons.hashCode()
    return hash
  }
}
