package com.google.home.matter.standard

/** Supplies a CumulativeEnergyResetStruct built from its default values. */
private object DefaultCumulativeEnergyResetStruct :
  () -> ElectricalEnergyMeasurementTrait.CumulativeEnergyResetStruct {
  /**
   * Each call constructs a new struct from its defaults; callers never receive a shared instance.
   */
  override fun invoke(): ElectricalEnergyMeasurementTrait.CumulativeEnergyResetStruct =
    ElectricalEnergyMeasurementTrait.CumulativeEnergyResetStruct()
}
