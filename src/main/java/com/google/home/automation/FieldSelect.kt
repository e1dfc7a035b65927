package com.google.home.automation

import com.google.home.Field

/**
 * Represents a field extraction from the result of another expression.
 *
 * This expression extracts specific fields from the output of the [from] expression.
 *
 * @property from The expression returning the output to extract fields from
 * @property selected The list of fields to select from that output
 *
 * @see Field
 */
public class FieldSelect : ExpressionWithId {
    public val from: Expression
    public val selected: List<Field>

    public constructor(from: Expression, selected: List<Field>) : super() {
        this.from = from
        this.selected = selected
    }

    /**
     * This constructor passes an explicit expression id. The other constructor leaves the id to
     * the base class.
     */
    public constructor(from: Expression, selected: List<Field>, expressionId: String) : super(expressionId) {
        this.from = from
        this.selected = selected
    }

    /** Creates a copy of this FieldSelect instance with optional modifications. */
    public fun copy(
            from: Expression = this.from,
            selected: List<Field> = this.selected,
    ): FieldSelect =
            expressionId?.let { FieldSelect(from = from, selected = selected, expressionId = it) }
                    ?: FieldSelect(from = from, selected = selected)

    /**
     * Equality compares only from and selected and ignores expressionId, so two selects with
     * different ids are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldSelect) return false

        if (from != other.from) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * The hash uses the same two properties as equals, so equal instances always hash alike.
     */
    public override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    /**
     * The string includes expressionId even though equals ignores it, so equal instances may print
     * differently.
     */
    public override fun toString(): String {
        return "FieldSelect(from=$from, selected=$selected, expressionId=$expressionId)"
    }
}
