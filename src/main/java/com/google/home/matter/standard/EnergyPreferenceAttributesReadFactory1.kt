/*
 * Supplies a new default BalanceStruct every time this zero-argument function is invoked.
 */
package com.google.home.matter.standard

internal object EnergyPreferenceAttributesReadFactory1 : () -> EnergyPreferenceTrait.BalanceStruct {

  override fun invoke(): EnergyPreferenceTrait.BalanceStruct {
    return EnergyPreferenceTrait.BalanceStruct()
  }
}
