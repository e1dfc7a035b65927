/*
 * Supplies a new default-built SpeedValues value on every call.
 */
package com.google.home.google

internal object DefaultSpeedValues : () -> ExtendedFanControlTrait.SpeedValues {
  override fun invoke() = ExtendedFanControlTrait.SpeedValues()
}
