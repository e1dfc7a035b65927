// Stand-in for the home SDK's PM2.5 Concentration Measurement trait, which the first commit lacks (no
// registry serves the SDK), written from its caller (Pm25ConcentrationMeasurementImpl): the
// attributes of the Matter concentration measurement cluster with its features and enums (the
// cluster's values, in the cluster's order).
package com.google.home.matter.standard

public object Pm25ConcentrationMeasurementTrait {
  public interface Attributes {
    public val measuredValue: Float?
    public val minMeasuredValue: Float?
    public val maxMeasuredValue: Float?
    public val peakMeasuredValue: Float?
    public val peakMeasuredValueWindow: UInt?
    public val averageMeasuredValue: Float?
    public val averageMeasuredValueWindow: UInt?
    public val uncertainty: Float?
    public val measurementUnit: MeasurementUnitEnum?
    public val measurementMedium: MeasurementMediumEnum?
    public val levelValue: LevelValueEnum?
    public val featureMap: Feature
    public val clusterRevision: Short
    public val attributeList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val generatedCommandList: List<UInt>
  }

  public data class Feature(
    public val numericMeasurement: Boolean = false,
    public val levelIndication: Boolean = false,
    public val mediumLevel: Boolean = false,
    public val criticalLevel: Boolean = false,
    public val peakMeasurement: Boolean = false,
    public val averageMeasurement: Boolean = false,
  )

  public enum class LevelValueEnum { Unknown, Low, Medium, High, Critical }

  public enum class MeasurementMediumEnum { Air, Water, Soil }

  public enum class MeasurementUnitEnum { Ppm, Ppb, Ppt, Mgm3, Ugm3, Ngm3, Pm3, Bqm3 }
}
