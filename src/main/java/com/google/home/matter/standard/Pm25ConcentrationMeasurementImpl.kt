/*
 * Presents PM2.5 concentration readings as a read-only trait: each property returns the matching
 * value from the attributes given to the constructor, with nothing cached or converted. There is
 * no update path here; the client is only forwarded to MatterTraitImpl. Equality and hashing
 * depend on metadata plus attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.Feature
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.LevelValueEnum
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.MeasurementMediumEnum
import com.google.home.matter.standard.Pm25ConcentrationMeasurementTrait.MeasurementUnitEnum

/**
 * The client is a plain constructor parameter, not a property, so this class reaches it only
 * through MatterTraitImpl.
 */
internal class Pm25ConcentrationMeasurementImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Pm25ConcentrationMeasurementTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  Pm25ConcentrationMeasurement,
  Pm25ConcentrationMeasurementTrait.Attributes {
  /**
   * Nullable readings pass through as they are; a null comes from the attributes, and no default
   * replaces it.
   */
  override val measuredValue: Float?
    get() = attributes.measuredValue

  override val minMeasuredValue: Float?
    get() = attributes.minMeasuredValue

  override val maxMeasuredValue: Float?
    get() = attributes.maxMeasuredValue

  override val measurementUnit: MeasurementUnitEnum?
    get() = attributes.measurementUnit

  override val levelValue: LevelValueEnum?
    get() = attributes.levelValue

  override val measurementMedium: MeasurementMediumEnum?
    get() = attributes.measurementMedium

  override val peakMeasuredValue: Float?
    get() = attributes.peakMeasuredValue

  override val peakMeasuredValueWindow: UInt?
    get() = attributes.peakMeasuredValueWindow

  override val averageMeasuredValue: Float?
    get() = attributes.averageMeasuredValue

  override val uncertainty: Float?
    get() = attributes.uncertainty

  override val averageMeasuredValueWindow: UInt?
    get() = attributes.averageMeasuredValueWindow

  override val featureMap: Feature
    get() = attributes.featureMap

  /**
   * Declared Short here, not UShort, because an override must keep the type of the interface
   * member it implements.
   */
  override val clusterRevision: Short
    get() = attributes.clusterRevision

  override val attributeList: List<UInt>
    get() = attributes.attributeList

  override val acceptedCommandList: List<UInt>
    get() = attributes.acceptedCommandList

  override val generatedCommandList: List<UInt>
    get() = attributes.generatedCommandList

  /**
   * Needs the same concrete class plus equal metadata and attributes; the client takes no part in
   * the comparison.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return (other is Pm25ConcentrationMeasurementImpl && metadata == other.metadata &&
        attributes == other.attributes)
  }

  /**
   * Built from the same two fields as equals, so equal objects get equal hash codes.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Only the attributes are printed, so two objects with different metadata can print the same
   * text.
   */
  override fun toString(): String = attributes.toString()
}
