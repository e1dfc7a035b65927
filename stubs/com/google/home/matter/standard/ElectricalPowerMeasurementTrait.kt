// Stand-in for the home SDK's Electrical Power Measurement trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they
// name, and the attributes under the short names and in the types its implementation reads them.
package com.google.home.matter.standard

public object ElectricalPowerMeasurementTrait {
  public interface Attributes {
    public val Bj: Long?
    public val Ff: Long?
    public val Gf: Long?
    public val N0: Long?
    public val Nc: Long?
    public val Pd: Long?
    public val Qi: UByte?
    public val S0: List<MeasurementRangeStruct>?
    public val S3: Long?
    public val U9: Long?
    public val X4: List<HarmonicMeasurementStruct>?
    public val Y5: Long?
    public val a: Short
    public val b: List<UInt>
    public val c: List<UInt>
    public val c1: Long?
    public val d: List<UInt>
    public val d9: List<HarmonicMeasurementStruct>?
    public val ee: Long?
    public val f: Feature
    public val jf: Long?
    public val t9: PowerModeEnum?
    public val u0: List<MeasurementAccuracyStruct>?
    public val y0: Long?
  }

  public class Feature

  public enum class PowerModeEnum

  public class HarmonicMeasurementStruct

  public class MeasurementAccuracyRangeStruct

  public class MeasurementAccuracyStruct

  public class MeasurementRangeStruct
}
