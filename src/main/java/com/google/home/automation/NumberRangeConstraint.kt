/*
 * Numeric range constraint whose equality and hash compare the bounds and step as Double, so
 * constraints built from different Number types can match.
 */
package com.google.home.automation

/** A Constraint that restricts a number to a specified range and step value. */
class NumberRangeConstraint<T : Number>(
  private val lowerBound: T,
  private val upperBound: T,
  private val step: T,
  private val unit: ConstraintUnit?,
) : Constraint {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NumberRangeConstraint<*>) return false

    // For example, an Int bound of 1 equals a Double bound of 1.0, and units compare by equals.
    return lowerBound.toDouble() == other.lowerBound.toDouble() &&
      upperBound.toDouble() == other.upperBound.toDouble() &&
      step.toDouble() == other.step.toDouble() &&
      unit == other.unit
  }

  override fun hashCode(): Int {
    // Hashes the same Double values that equals compares.
    var result = lowerBound.toDouble().hashCode()
    result = 31 * result + upperBound.toDouble().hashCode()
    result = 31 * result + step.toDouble().hashCode()
    result = 31 * result + (unit?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NumberRangeConstraint(lowerBound=$lowerBound, upperBound=$upperBound, step=$step, unit=$unit)"
  }
}
