package com.google.home.automation

/**
 * Represents an issue where the arguments for an operator are invalid.
 *
 * @property expression The expression with invalid arguments.
 * @property operator The type of operator.
 * @property actual A list of arguments provided for the operator.
 * @property candidates A list of suggestions for valid arguments.
 */
public class InvalidArgumentsForOperator(node: Node, severity: ValidationIssueSeverity, private val expression: Expression?, private val operator: String, private val actual: List<String>, private val candidates: List<List<String>>) : ValidationIssue(node, severity, ValidationIssueType.InvalidArgumentsForOperator) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidArgumentsForOperator) return false
        if (expression != other.expression) return false
        if (operator != other.operator) return false
        if (actual != other.actual) return false
        if (candidates != other.candidates) return false
        // The candidates list of lists compares element-wise in order, so the same suggestions in
        // another order are not equal.
        return super.equals(other)
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // A null expression adds 0 to the hash, matching equals, which treats two null expressions
        // as equal.
        result = 31 * result + (expression?.hashCode() ?: 0)
        result = 31 * result + operator.hashCode()
        result = 31 * result + actual.hashCode()
        result = 31 * result + candidates.hashCode()
        return result
    }
}
