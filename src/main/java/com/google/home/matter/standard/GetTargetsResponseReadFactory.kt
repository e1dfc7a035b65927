/*
 * Gives a new default ChargingTargetScheduleStruct on every invocation of this zero-argument
 * function.
 */
package com.google.home.matter.standard

internal object GetTargetsResponseReadFactory : () -> EnergyEvseTrait.ChargingTargetScheduleStruct {

  override fun invoke(): EnergyEvseTrait.ChargingTargetScheduleStruct {
    return EnergyEvseTrait.ChargingTargetScheduleStruct()
  }
}
