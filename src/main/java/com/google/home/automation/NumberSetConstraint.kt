/*
 * Numeric set constraint that compares its unit and its members' values as Double, whatever their
 * Number subtype.
 */
package com.google.home.automation

/** A Constraint that restricts a number to a specific set of allowed values. */
class NumberSetConstraint<T : Number>(
  private val allowedSet: Set<T>,
  private val unit: ConstraintUnit?,
) : Constraint {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NumberSetConstraint<*>) return false

    if (unit != other.unit) return false

    // With equal sizes, finding every member of the other set here makes the sets equal, e.g. Int
    // {1, 2} equals Double {1.0, 2.0}.
    if (allowedSet.size != other.allowedSet.size) return false

    for (item in other.allowedSet) {
      var found = false
      for (ourItem in allowedSet) {
        if (ourItem.toDouble() == item.toDouble()) {
          found = true
          break
        }
      }
      if (!found) return false
    }

    return true
  }

  override fun hashCode(): Int {
    // Hashes only size and unit, since equal-valued members of different Number types can hash
    // differently.
    var result = allowedSet.size
    result = 31 * result + (unit?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "NumberSetConstraint(allowedSet=$allowedSet, unit=$unit)"
}
