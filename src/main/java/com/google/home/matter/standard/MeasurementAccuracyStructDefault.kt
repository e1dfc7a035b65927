/*
 * Returns a new MeasurementAccuracyStruct built from its default constructor values on every call
 * to this private function object.
 */
package com.google.home.matter.standard

private object MeasurementAccuracyStructDefault :
  Function0<ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct =
      ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct()
}
