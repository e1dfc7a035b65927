package com.google.home.automation

/**
 * A node is missing one or more required parameters.
 *
 * @property parameterNames The list of missing parameters.
 * @property commandId The id of the command with missing parameters, if any.
 * @property eventId The id of the event with missing parameters, if any.
 * @property traitId The id of the trait with the missing parameters, if any.
 */
class MissingRequiredParameters internal constructor(
  node: Node,
  severity: ValidationIssueSeverity,
  private val parameterNames: List<String>,
  private val commandId: String? = null,
  private val eventId: String? = null,
  private val traitId: String? = null,
) : ValidationIssue(node, severity, ValidationIssueType.MissingRequiredParameters) {
  /**
   * All three optional ids, null included, must match, along with the ordered parameter names and
   * the base issue.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MissingRequiredParameters) return false
    return commandId == other.commandId &&
      eventId == other.eventId &&
      traitId == other.traitId &&
      parameterNames == other.parameterNames &&
      super.equals(other)
  }

  /**
   * Null ids contribute 0, so an absent id hashes the same as any other absent id.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (traitId?.hashCode() ?: 0)
    result = 31 * result + (eventId?.hashCode() ?: 0)
    result = 31 * result + (commandId?.hashCode() ?: 0)
    result = 31 * result + parameterNames.hashCode()
    return result
  }
}
