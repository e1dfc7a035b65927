package com.google.home.automation

/**
 * Represents an issue where an entity reference is invalid.
 *
 * @property entity The entity that caused the issue.
 * @property entityType The type of the entity.
 */
public class InvalidEntity(node: Node, severity: ValidationIssueSeverity, private val entity: UnknownEntity, private val entityType: String) : ValidationIssue(node, severity, ValidationIssueType.InvalidEntity) {
    /**
     * The entity is compared with UnknownEntity's own equals, then the type name is compared as a
     * string.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvalidEntity) return false
        if (entity != other.entity) return false
        if (entityType != other.entityType) return false
        return super.equals(other)
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // The entity hash comes from UnknownEntity, so it must agree with that class's equals.
        result = 31 * result + entity.hashCode()
        result = 31 * result + entityType.hashCode()
        return result
    }
}
