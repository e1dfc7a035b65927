/*
 * Supplies a default MeasurementRangeStruct, freshly constructed with no arguments, each time this
 * private object is invoked.
 */
package com.google.home.matter.standard

private object MeasurementPeriodRangesDefault :
  Function0<ElectricalPowerMeasurementTrait.MeasurementRangeStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.MeasurementRangeStruct =
      ElectricalPowerMeasurementTrait.MeasurementRangeStruct()
}
