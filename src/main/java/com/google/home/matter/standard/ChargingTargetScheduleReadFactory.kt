/*
 * Returns a new default ChargingTargetStruct each time this zero-argument function is invoked.
 */
package com.google.home.matter.standard

internal object ChargingTargetScheduleReadFactory : () -> EnergyEvseTrait.ChargingTargetStruct {

  override fun invoke(): EnergyEvseTrait.ChargingTargetStruct {
    return EnergyEvseTrait.ChargingTargetStruct()
  }
}
