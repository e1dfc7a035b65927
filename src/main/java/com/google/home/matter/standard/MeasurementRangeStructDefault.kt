/*
 * Private zero-argument function object whose invocation yields a new MeasurementRangeStruct built
 * from its constructor defaults.
 */
package com.google.home.matter.standard

private object MeasurementRangeStructDefault :
  Function0<ElectricalPowerMeasurementTrait.MeasurementRangeStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.MeasurementRangeStruct =
      ElectricalPowerMeasurementTrait.MeasurementRangeStruct()
}
