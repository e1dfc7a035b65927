/*
 * Wraps one element constraint as a Constraint. Equality, hash and toString all depend only on
 * that wrapped constraint.
 */
package com.google.home.automation

public class ListConstraint(private val elementConstraint: Constraint) : Constraint {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ListConstraint) return false
    return elementConstraint == other.elementConstraint
  }

  override fun hashCode(): Int {
    // The hash is exactly the element constraint's own hash, with no multiplier applied.
    var result = elementConstraint.hashCode()
    return result
  }

  override fun toString(): String {
    return "ListConstraint(" + "elementConstraint=" + elementConstraint + ')'
  }
}
