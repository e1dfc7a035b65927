/*
 * Field details for an event field, compared and hashed by name, optional flag and constraint.
 */
package com.google.home.automation

import com.google.home.Field

@Suppress("EqualsOrHashCode", "ToStringKt")
public class EventFieldDetails(name: String, isOptional: Boolean, constraint: Constraint?, field: Field) : FieldDetails(name, isOptional, constraint, field) {
  /**
   * The field passed to the base class is left out of equality and hashing, so details differing
   * only in field are equal, though toString prints it.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EventFieldDetails) return false

    if (this.name != other.name) return false
    if (this.isOptional != other.isOptional) return false
    if (this.constraint != other.constraint) return false

    return true
  }

  override fun hashCode(): Int = 31 * (31 * name.hashCode() + isOptional.hashCode()) + (constraint?.hashCode() ?: 0)

  override fun toString(): String = "EventFieldDetails(name=$name , isOptional=$isOptional , constraint=$constraint, field=$field)"
}
