/*
 * Returns a new default ModeOptionStruct on each call, so callers never share one instance.
 */
package com.google.home.matter.standard

internal object EnergyEvseModeAttributesReadFactory : () -> EnergyEvseModeTrait.ModeOptionStruct {

  override fun invoke(): EnergyEvseModeTrait.ModeOptionStruct {
    return EnergyEvseModeTrait.ModeOptionStruct()
  }
}
