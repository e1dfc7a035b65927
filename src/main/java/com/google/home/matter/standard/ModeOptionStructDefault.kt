/*
 * Supplies a new default ModeOptionStruct each time the object is invoked.
 */
package com.google.home.matter.standard

internal object ModeOptionStructDefault : () -> (ModeSelectTrait.ModeOptionStruct) {
  override fun invoke() = ModeSelectTrait.ModeOptionStruct()
}
