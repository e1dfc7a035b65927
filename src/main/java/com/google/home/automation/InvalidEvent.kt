package com.google.home.automation

/**
 * Represents an issue where an event is invalid.
 *
 * @property eventId The ID of the event.
 * @property expectedBehaviorType The expected behavior type for the event.
 */
public class InvalidEvent(node: Node, severity: ValidationIssueSeverity, private val eventId: String, private val expectedBehaviorType: String) : ValidationIssue(node, severity, ValidationIssueType.InvalidEvent) {
    /**
     * Equality is by event id and expected behavior type, plus node and severity from the base
     * class.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidEvent) return false
        if (eventId != other.eventId) return false
        if (expectedBehaviorType != other.expectedBehaviorType) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // Each field adds to the hash in the same order that equals checks them.
        result = 31 * result + eventId.hashCode()
        result = 31 * result + expectedBehaviorType.hashCode()
        return result
    }
}
