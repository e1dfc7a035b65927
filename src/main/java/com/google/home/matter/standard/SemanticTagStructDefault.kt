/*
 * Supplies a new default SemanticTagStruct each time the object is invoked.
 */
package com.google.home.matter.standard

internal object SemanticTagStructDefault : () -> (ModeSelectTrait.SemanticTagStruct) {
  override fun invoke() = ModeSelectTrait.SemanticTagStruct()
}
