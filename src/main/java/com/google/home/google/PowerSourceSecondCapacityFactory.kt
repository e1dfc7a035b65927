/*
 * Returns a new default ExtendedPowerSourceTrait.Capacity instance from each call of this function
 * object.
 */
package com.google.home.google

internal object PowerSourceSecondCapacityFactory : () -> ExtendedPowerSourceTrait.Capacity {
  override operator fun invoke(): ExtendedPowerSourceTrait.Capacity {
    return ExtendedPowerSourceTrait.Capacity()
  }
}
