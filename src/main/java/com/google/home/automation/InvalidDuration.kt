package com.google.home.automation

import java.time.Duration

/**
 * Represents an issue where a duration is invalid.
 *
 * @property duration The [Duration] object that caused the issue.
 */
public class InvalidDuration(node: Node, severity: ValidationIssueSeverity, private val duration: Duration) : ValidationIssue(node, severity, ValidationIssueType.InvalidDuration) {
    /**
     * The duration is compared by value through Duration.equals, so equal lengths match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidDuration) return false
        if (duration != other.duration) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // Duration.hashCode agrees with its equals, so this stays consistent with the check above.
        result = 31 * result + duration.hashCode()
        return result
    }
}
