/*
 * Produces a new default ExtendedPowerSourceTrait.Capacity each time this no-argument function is
 * called.
 */
package com.google.home.google

internal object PowerSourceCapacityFactory : () -> ExtendedPowerSourceTrait.Capacity {
  override operator fun invoke(): ExtendedPowerSourceTrait.Capacity {
    return ExtendedPowerSourceTrait.Capacity()
  }
}
