/*
 * Produces a new default ModeTagStruct whenever this zero-argument function is called.
 */
package com.google.home.matter.standard

internal object ModeOptionStructReadFactory : () -> EnergyEvseModeTrait.ModeTagStruct {

  override fun invoke(): EnergyEvseModeTrait.ModeTagStruct {
    return EnergyEvseModeTrait.ModeTagStruct()
  }
}
