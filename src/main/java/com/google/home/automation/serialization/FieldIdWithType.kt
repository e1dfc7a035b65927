/*
 * Holds an operand that names a field by numeric tag id, typed later by expression resolution.
 */
package com.google.home.automation.serialization

internal class FieldIdWithType(val fieldId: UInt) : OperandWithType() {
  override fun toString(): String {
    return "${super.toString()}:FieldIdWithType(" + "fieldId=$fieldId)"
  }
}
