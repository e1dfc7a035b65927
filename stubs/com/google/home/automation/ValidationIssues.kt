// Stand-in for validation issue classes of the home SDK's automation API that the first commit
// lacks (no registry serves the SDK), written from their caller (serialization.ValidationIssueConverter)
// in the form of the first commit's issue classes: the values that the service's validation sent.
package com.google.home.automation

public class ReadOnlyAttribute(
  node: Node,
  severity: ValidationIssueSeverity,
  private val traitId: String,
  private val attributeName: String,
) : ValidationIssue(node, severity, ValidationIssueType.ReadOnlyAttribute) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReadOnlyAttribute) return false
    return traitId == other.traitId && attributeName == other.attributeName && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + traitId.hashCode()) + attributeName.hashCode()
}

public class SuppressionDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
  private val duration: java.time.Duration,
) : ValidationIssue(node, severity, ValidationIssueType.SuppressionDurationOutOfRange) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuppressionDurationOutOfRange) return false
    return duration == other.duration && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (super.hashCode()) + duration.hashCode()
}

public class TooManyNodes(
  node: Node,
  severity: ValidationIssueSeverity,
  private val count: Int,
  private val limit: Int,
) : ValidationIssue(node, severity, ValidationIssueType.TooManyNodes) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TooManyNodes) return false
    return count == other.count && limit == other.limit && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + count.hashCode()) + limit.hashCode()
}

public class TooManyOperations(
  node: Node,
  severity: ValidationIssueSeverity,
  private val count: Int,
  private val limit: Int,
) : ValidationIssue(node, severity, ValidationIssueType.TooManyOperations) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TooManyOperations) return false
    return count == other.count && limit == other.limit && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + count.hashCode()) + limit.hashCode()
}

public class AutomationTooLarge(
  node: Node,
  severity: ValidationIssueSeverity,
  private val count: Int,
  private val limit: Int,
) : ValidationIssue(node, severity, ValidationIssueType.AutomationTooLarge) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutomationTooLarge) return false
    return count == other.count && limit == other.limit && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + count.hashCode()) + limit.hashCode()
}

public class BlockedAction(
  node: Node,
  severity: ValidationIssueSeverity,
  private val entityType: String,
  private val actionType: String,
) : ValidationIssue(node, severity, ValidationIssueType.BlockedAction) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BlockedAction) return false
    return entityType == other.entityType && actionType == other.actionType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + entityType.hashCode()) + actionType.hashCode()
}

public class UnsupportedEntityParameter(
  node: Node,
  severity: ValidationIssueSeverity,
  private val parameterName: String,
  private val fieldTag: Int,
  private val commandId: String?,
  private val eventId: String?,
  private val traitId: String?,
  private val entityId: String,
  private val entityType: String,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityParameter) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedEntityParameter) return false
    return parameterName == other.parameterName && fieldTag == other.fieldTag && commandId == other.commandId && eventId == other.eventId && traitId == other.traitId && entityId == other.entityId && entityType == other.entityType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (super.hashCode()) + parameterName.hashCode()) + fieldTag.hashCode()) + (commandId?.hashCode() ?: 0)) + (eventId?.hashCode() ?: 0)) + (traitId?.hashCode() ?: 0)) + entityId.hashCode()) + entityType.hashCode()
}

public class UnsupportedEntityParameterValue(
  node: Node,
  severity: ValidationIssueSeverity,
  private val parameterName: String,
  private val fieldTag: Int,
  private val commandId: String?,
  private val eventId: String?,
  private val traitId: String?,
  private val entityId: String,
  private val entityType: String?,
  private val value: Any?,
  private val constraint: Constraint?,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityParameterValue) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedEntityParameterValue) return false
    return parameterName == other.parameterName && fieldTag == other.fieldTag && commandId == other.commandId && eventId == other.eventId && traitId == other.traitId && entityId == other.entityId && entityType == other.entityType && value == other.value && constraint == other.constraint && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (super.hashCode()) + parameterName.hashCode()) + fieldTag.hashCode()) + (commandId?.hashCode() ?: 0)) + (eventId?.hashCode() ?: 0)) + (traitId?.hashCode() ?: 0)) + entityId.hashCode()) + (entityType?.hashCode() ?: 0)) + (value?.hashCode() ?: 0)) + (constraint?.hashCode() ?: 0)
}

public class UnsupportedEntityTrait(
  node: Node,
  severity: ValidationIssueSeverity,
  private val traitId: String,
  private val entityId: String,
  private val entityType: String,
  private val unsupportedReasons: List<UnsupportedCandidateReason>,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityTrait) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedEntityTrait) return false
    return traitId == other.traitId && entityId == other.entityId && entityType == other.entityType && unsupportedReasons == other.unsupportedReasons && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (31 * (31 * (super.hashCode()) + traitId.hashCode()) + entityId.hashCode()) + entityType.hashCode()) + unsupportedReasons.hashCode()
}

public class UnsupportedEntityType(
  node: Node,
  severity: ValidationIssueSeverity,
  private val entityType: String,
  private val entityId: String,
  private val supportedTypes: List<String>,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedEntityType) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedEntityType) return false
    return entityType == other.entityType && entityId == other.entityId && supportedTypes == other.supportedTypes && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (31 * (super.hashCode()) + entityType.hashCode()) + entityId.hashCode()) + supportedTypes.hashCode()
}

public class UnsupportedNodeOutput(
  node: Node,
  severity: ValidationIssueSeverity,
  private val nodeType: String,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedNodeOutput) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedNodeOutput) return false
    return nodeType == other.nodeType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (super.hashCode()) + nodeType.hashCode()
}

public class UnsupportedOperator(
  node: Node,
  severity: ValidationIssueSeverity,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedOperator) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedOperator) return false
    return super.equals(other)
  }

  override fun hashCode(): Int = super.hashCode()
}

public class UnsupportedStarterBehavior(
  node: Node,
  severity: ValidationIssueSeverity,
  private val behaviorType: String,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedStarterBehavior) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedStarterBehavior) return false
    return behaviorType == other.behaviorType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (super.hashCode()) + behaviorType.hashCode()
}

public class UnsupportedStateReaderBehavior(
  node: Node,
  severity: ValidationIssueSeverity,
  private val behaviorType: String,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedStateReaderBehavior) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedStateReaderBehavior) return false
    return behaviorType == other.behaviorType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (super.hashCode()) + behaviorType.hashCode()
}

public class UnsupportedSubNodeType(
  node: Node,
  severity: ValidationIssueSeverity,
  private val parentNodeType: String,
  private val subNodeType: String,
) : ValidationIssue(node, severity, ValidationIssueType.UnsupportedSubNodeType) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnsupportedSubNodeType) return false
    return parentNodeType == other.parentNodeType && subNodeType == other.subNodeType && super.equals(other)
  }

  override fun hashCode(): Int = 31 * (31 * (super.hashCode()) + parentNodeType.hashCode()) + subNodeType.hashCode()
}
