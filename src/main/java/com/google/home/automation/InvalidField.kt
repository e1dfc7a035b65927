package com.google.home.automation

/**
 * Represents an issue where a field is invalid.
 *
 * @property expression The expression containing the invalid field.
 * @property id The ID of the invalid field.
 * @property name The name of the invalid field.
 * @property operandIndex The index of the invalid operand.
 */
public class InvalidField(node: Node, severity: ValidationIssueSeverity, private val expression: Expression?, private val id: Int? = null, private val name: String? = null, private val operandIndex: Int) : ValidationIssue(node, severity, ValidationIssueType.InvalidField) {
    /**
     * Id and name may both be null. Two issues with null in the same slots still match on those
     * slots.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidField) return false
        if (expression != other.expression) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (operandIndex != other.operandIndex) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (expression?.hashCode() ?: 0)
        // Each nullable field adds 0 when null, so a field set to null hashes like an absent one.
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + operandIndex
        return result
    }
}
