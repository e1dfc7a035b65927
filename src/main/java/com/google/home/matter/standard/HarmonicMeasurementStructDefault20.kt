/*
 * Provides a private zero-argument function object that returns a new HarmonicMeasurementStruct
 * created entirely from constructor defaults.
 */
package com.google.home.matter.standard

private object HarmonicMeasurementStructDefault20 :
  Function0<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct =
      ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct()
}
