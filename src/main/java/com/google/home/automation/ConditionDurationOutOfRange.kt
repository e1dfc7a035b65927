package com.google.home.automation

import java.time.Duration

/** Validation issue for the `forDuration` of a condition node being out of the allowed range. */
@Suppress("EqualsOrHashCode")
public class ConditionDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
  private val duration: Duration,
) : ValidationIssue(node, severity, ValidationIssueType.ConditionDurationOutOfRange) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConditionDurationOutOfRange) return false

    // The duration is checked before the shared node, severity and type fields compared by the
    // base class.
    if (this.duration != other.duration) return false

    return super.equals(other)
  }

  /**
   * Mixes the out-of-range duration into the base issue hash with factor 31.
   */
  override fun hashCode(): Int = 31 * super.hashCode() + duration.hashCode()
}
