// Stand-in for the home SDK's Electrical Energy Measurement trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object ElectricalEnergyMeasurementTrait {
  public class CumulativeEnergyResetStruct

  public class EnergyMeasurementStruct

  public class MeasurementAccuracyRangeStruct

  public class MeasurementAccuracyStruct
}
