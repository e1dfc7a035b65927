/*
 * Describes a validation issue about one named parameter, optionally scoped by command, event and
 * trait ids, and always hands ValidationIssue the type InvalidParameter. Two issues are equal only
 * when all four of their own fields match and the base class also agrees. hashCode folds the same
 * fields over the base hash, and a null id adds 0.
 */
package com.google.home.automation

public class InvalidParameter(
  node: Node,
  severity: ValidationIssueSeverity,
  private val parameterName: String,
  private val commandId: String? = null,
  private val eventId: String? = null,
  private val traitId: String? = null,
) :
  ValidationIssue(
    node = node,
    severity = severity,
    validationIssueType = ValidationIssueType.InvalidParameter,
  ) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidParameter) return false
    return commandId == other.commandId &&
      eventId == other.eventId &&
      traitId == other.traitId &&
      parameterName == other.parameterName &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (traitId?.hashCode() ?: 0)
    result = 31 * result + (eventId?.hashCode() ?: 0)
    result = 31 * result + (commandId?.hashCode() ?: 0)
    result = 31 * result + parameterName.hashCode()
    return result
  }
}
