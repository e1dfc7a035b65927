package com.google.home.automation

import com.google.home.Field

/**
 * Represents the details of a cluster field for automations.
 *
 * This sealed class holds information about a field within a cluster, such as its name, whether it
 * is optional, any constraints on its values, and the [Field] object representing the field in
 * cluster definition.
 */
public sealed class FieldDetails(
  public val name: String,
  public val isOptional: Boolean,
  public val constraint: Constraint?,
  public val field: Field,
) {
  /**
   * The string leaves out name, so two details that differ only in name print the same. It also
   * uses the existing "constrait" spelling, which any parsing of this output must match.
   */
  override fun toString(): String =
    "FieldDetails(isOptional=$isOptional, constrait=$constraint, field=$field)"
}
