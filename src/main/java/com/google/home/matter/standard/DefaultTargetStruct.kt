/*
 * Function object producing a new default BindingTrait.TargetStruct on every call.
 */
package com.google.home.matter.standard

internal object DefaultTargetStruct : () -> BindingTrait.TargetStruct {
  override fun invoke() = BindingTrait.TargetStruct()
}
