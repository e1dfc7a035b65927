package com.google.home.automation

/**
 * Represents an issue where an operand is invalid.
 *
 * @property expression The expression containing the invalid operand.
 * @property operator The type of operator.
 * @property operandIndex The index of the invalid operand.
 * @property operandType The type of the invalid operand.
 * @property validOperandTypes A list of valid type names for an operand.
 */
public class InvalidOperand(node: Node, severity: ValidationIssueSeverity, private val expression: Expression?, private val operator: String, private val operandIndex: Int, private val operandType: String, private val validOperandTypes: List<String>) : ValidationIssue(node, severity, ValidationIssueType.InvalidOperand) {
    /**
     * The list of valid operand types compares in order, so a reordered list counts as a different
     * issue.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidOperand) return false
        if (expression != other.expression) return false
        if (operator != other.operator) return false
        if (operandIndex != other.operandIndex) return false
        if (operandType != other.operandType) return false
        if (validOperandTypes != other.validOperandTypes) return false
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // A null expression adds 0, and the operand index is added as a raw Int with no extra
        // hashing.
        result = 31 * result + (expression?.hashCode() ?: 0)
        result = 31 * result + operator.hashCode()
        result = 31 * result + operandIndex
        result = 31 * result + operandType.hashCode()
        result = 31 * result + validOperandTypes.hashCode()
        return result
    }
}
