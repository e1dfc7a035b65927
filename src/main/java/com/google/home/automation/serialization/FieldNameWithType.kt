/*
 * Holds an operand that names a field by name, typed later by expression resolution.
 */
package com.google.home.automation.serialization

internal class FieldNameWithType(val fieldName: String) : OperandWithType() {
  override fun toString(): String {
    return "${super.toString()}FieldNameWithType(" + "fieldName=$fieldName)"
  }
}
