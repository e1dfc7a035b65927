package com.google.home.automation

/**
 * Represents an issue where the number of arguments for an operator is incorrect.
 *
 * @property expression The expression with the invalid argument count.
 * @property operator The type of operator.
 * @property minOperands The minimum number of operands allowed.
 * @property maxOperands The maximum number of operands allowed.
 */
public class InvalidArgumentCount(node: Node, severity: ValidationIssueSeverity, private val expression: Expression?, private val operator: String, private val minOperands: Int, private val maxOperands: Int) : ValidationIssue(node, severity, ValidationIssueType.InvalidArgumentCount) {
    /**
     * Both operand bounds take part in equality, so issues with the same operator but different
     * ranges are distinct.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidArgumentCount) return false
        if (expression != other.expression) return false
        if (operator != other.operator) return false
        if (minOperands != other.minOperands) return false
        if (maxOperands != other.maxOperands) return false
        // Checks the subclass fields first, then defers to the base for node and severity.
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // A null expression adds 0. Otherwise each step multiplies by 31 and adds the next field,
        // for example 31 * base + minOperands.
        result = 31 * result + (expression?.hashCode() ?: 0)
        result = 31 * result + operator.hashCode()
        result = 31 * result + minOperands
        result = 31 * result + maxOperands
        return result
    }
}
