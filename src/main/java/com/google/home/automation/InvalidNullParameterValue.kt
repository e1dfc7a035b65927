package com.google.home.automation

/**
 * Represents an issue where a parameter has a null value.
 *
 * @property id The ID of the field.
 * @property name The name of the field.
 * @property expected The expected type of the field.
 */
public class InvalidNullParameterValue(node: Node, severity: ValidationIssueSeverity, private val id: Int? = null, private val name: String? = null, private val expected: String) : ValidationIssue(node, severity, ValidationIssueType.InvalidNullParameterValue) {
    /**
     * Id and name both default to null, so an issue identified only by its expected type has those
     * slots unset.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidNullParameterValue) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (expected != other.expected) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // Null id or name contributes 0, so an issue keyed by name alone still hashes
        // consistently.
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + expected.hashCode()
        return result
    }
}
