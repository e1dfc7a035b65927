/*
 * Holds a constant value as an operand, so that it can be given a field and trait factory like
 * other operands.
 */
package com.google.home.automation.serialization

import com.google.home.platform.traits.Value

internal class ConstantWithType(val constant: Value) : OperandWithType() {

  override fun toString(): String {
    return "${super.toString()}:ConstantWithType(" + "constant=$constant})"
  }
}
