package com.google.home.automation

/**
 * Represents an issue where the type of a condition is invalid.
 *
 * @property expression The expression with the invalid condition type.
 * @property expected The expected type of the condition.
 * @property actual The actual type of the condition.
 */
public class InvalidConditionType(node: Node, severity: ValidationIssueSeverity, private val expression: Expression?, private val expected: String, private val actual: String) : ValidationIssue(node, severity, ValidationIssueType.InvalidConditionType) {
    /**
     * Expected and actual types compare as plain strings, so any difference in case or spelling
     * makes the issues distinct.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidConditionType) return false
        if (expression != other.expression) return false
        if (expected != other.expected) return false
        if (actual != other.actual) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // A null expression adds 0, matching equals, which treats two null expressions as equal.
        result = 31 * result + (expression?.hashCode() ?: 0)
        result = 31 * result + expected.hashCode()
        result = 31 * result + actual.hashCode()
        return result
    }
}
