/*
 * Records a validation issue where a parameter, known by an optional numeric id and an optional
 * name, has the actual type string instead of the expected one. The issue type is fixed to
 * InvalidParameterType.
 */
package com.google.home.automation

public class InvalidParameterType(
  node: Node,
  severity: ValidationIssueSeverity,
  private val id: Int? = null,
  private val name: String? = null,
  private val expected: String,
  private val actual: String,
) :
  ValidationIssue(
    node = node,
    severity = severity,
    validationIssueType = ValidationIssueType.InvalidParameterType,
  ) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InvalidParameterType) return false
    return id == other.id &&
      name == other.name &&
      expected == other.expected &&
      actual == other.actual &&
      super.equals(other)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // An absent id or name adds 0 to the hash, matching equals, where null equals only null.
    result = 31 * result + (id?.hashCode() ?: 0)
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + expected.hashCode()
    result = 31 * result + actual.hashCode()
    return result
  }
}
