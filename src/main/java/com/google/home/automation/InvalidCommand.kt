package com.google.home.automation

/**
 * Represents an issue where a command is invalid.
 *
 * @property commandId The ID of the command.
 * @property expectedBehaviorType The expected behavior type for the command.
 */
public class InvalidCommand(node: Node, severity: ValidationIssueSeverity, private val commandId: String, private val expectedBehaviorType: String) : ValidationIssue(node, severity, ValidationIssueType.InvalidCommand) {
    /**
     * Equality is by command id and expected behavior type, plus node and severity from the base
     * class.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidCommand) return false
        if (commandId != other.commandId) return false
        if (expectedBehaviorType != other.expectedBehaviorType) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // Both strings are non-null, so they are hashed directly after the base hash.
        result = 31 * result + commandId.hashCode()
        result = 31 * result + expectedBehaviorType.hashCode()
        return result
    }
}
