/*
 * Acts as a private supplier: invoking it returns a newly constructed
 * MeasurementAccuracyRangeStruct that uses only its default constructor values.
 */
package com.google.home.matter.standard

private object MeasurementAccuracyRangeStructDefault :
  Function0<ElectricalPowerMeasurementTrait.MeasurementAccuracyRangeStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.MeasurementAccuracyRangeStruct =
      ElectricalPowerMeasurementTrait.MeasurementAccuracyRangeStruct()
}
