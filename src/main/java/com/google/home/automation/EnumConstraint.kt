package com.google.home.automation

/**
 * [Constraint] implemented as a Set<T> where the objects must be a subset of that Set.
 */
@Suppress("EqualsOrHashCode")
internal class EnumConstraint<T : Enum<*>>(private val allowedSet : Set<T>) : Constraint {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EnumConstraint<*>) return false

    // Set equality ignores order, so two constraints allowing the same constants are equal.
    return allowedSet == other.allowedSet
  }

  override fun hashCode(): Int = allowedSet.hashCode()

  override fun toString(): String = "EnumConstraint(allowedSet=$allowedSet)"
}
