package com.google.home.matter.standard

/** Supplies a MeasurementAccuracyStruct built from its default values. */
private object DefaultMeasurementAccuracyStruct :
  () -> ElectricalEnergyMeasurementTrait.MeasurementAccuracyStruct {
  /**
   * Each call constructs a new struct from its defaults; callers never receive a shared instance.
   */
  override fun invoke(): ElectricalEnergyMeasurementTrait.MeasurementAccuracyStruct =
    ElectricalEnergyMeasurementTrait.MeasurementAccuracyStruct()
}
