// Stand-in for the home SDK's Electrical Power Measurement trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object ElectricalPowerMeasurementTrait {
  public interface Attributes

  public class HarmonicMeasurementStruct

  public class MeasurementAccuracyRangeStruct

  public class MeasurementAccuracyStruct

  public class MeasurementRangeStruct
}
