/*
 * Supplies a new default-constructed ExtendedThermostatTrait.Preset on each invocation.
 */
package com.google.home.google

internal object ExtendedThermostatDefaultPresetFactory : () -> ExtendedThermostatTrait.Preset {
  override fun invoke() = ExtendedThermostatTrait.Preset()
}
