/*
 * Supplies a new default-constructed ExtendedThermostatTrait.PresetSynonyms on each invocation.
 */
package com.google.home.google

internal object ExtendedThermostatDefaultPresetSynonymsFactory :
  () -> ExtendedThermostatTrait.PresetSynonyms {
  override fun invoke() = ExtendedThermostatTrait.PresetSynonyms()
}
