/*
 * Supplies a MeasurementAccuracyRangeStruct built from its default values, constructing a new
 * instance on every invoke.
 */
package com.google.home.matter.standard

private object DefaultMeasurementAccuracyRangeStruct :
  () -> ElectricalEnergyMeasurementTrait.MeasurementAccuracyRangeStruct {
  override fun invoke(): ElectricalEnergyMeasurementTrait.MeasurementAccuracyRangeStruct =
    ElectricalEnergyMeasurementTrait.MeasurementAccuracyRangeStruct()
}
