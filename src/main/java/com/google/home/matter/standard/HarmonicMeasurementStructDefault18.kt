/*
 * Supplies a new default HarmonicMeasurementStruct, built with its no-argument constructor, each
 * time this private function object is invoked.
 */
package com.google.home.matter.standard

private object HarmonicMeasurementStructDefault18 :
  Function0<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct> {
  override operator fun
    invoke(): ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct =
      ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct()
}
