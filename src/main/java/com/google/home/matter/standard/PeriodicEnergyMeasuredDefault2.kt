/*
 * Acts as a no-argument function returning a new default-valued EnergyMeasurementStruct each time
 * it is invoked.
 */
package com.google.home.matter.standard

private object PeriodicEnergyMeasuredDefault2 :
  () -> ElectricalEnergyMeasurementTrait.EnergyMeasurementStruct {
  override fun invoke(): ElectricalEnergyMeasurementTrait.EnergyMeasurementStruct =
    ElectricalEnergyMeasurementTrait.EnergyMeasurementStruct()
}
