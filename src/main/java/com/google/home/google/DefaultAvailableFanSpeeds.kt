/*
 * Supplies a new default-built AvailableFanSpeeds value on every call.
 */
package com.google.home.google

internal object DefaultAvailableFanSpeeds : () -> ExtendedFanControlTrait.AvailableFanSpeeds {
  override fun invoke() = ExtendedFanControlTrait.AvailableFanSpeeds()
}
