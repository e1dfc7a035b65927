package com.google.home.automation

import java.time.Duration

/** Validation issue for the duration of a delay node being out of the allowed range. */
@Suppress("EqualsOrHashCode")
public class DelayDurationOutOfRange(
  node: Node,
  severity: ValidationIssueSeverity,
  private val duration: Duration,
) : ValidationIssue(node, severity, ValidationIssueType.DelayDurationOutOfRange) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DelayDurationOutOfRange) return false

    // Durations are compared first; node, severity and issue type are left to the base class.
    if (this.duration != other.duration) return false

    return super.equals(other)
  }

  /**
   * Extends the base issue hash with the duration using factor 31.
   */
  override fun hashCode(): Int = 31 * super.hashCode() + duration.hashCode()
}
