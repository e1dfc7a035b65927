package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Attributes for determining an indication of illuminance, as measured by a sensor
 * that is capable of measuring illumination.
 */
class IlluminanceMeasurementImpl : MatterTraitImpl, IlluminanceMeasurement,
  IlluminanceMeasurementTrait.Attributes {
  private val metadata: Trait.TraitMetadata
  private val attributes: IlluminanceMeasurementTrait.Attributes

  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: IlluminanceMeasurementTrait.Attributes) : super(metadata,
        client) {
    this.metadata = metadata
    this.attributes = attributes
  }

  override fun getMetadata(): Trait.TraitMetadata {
    return metadata
  }

  /**
   * Null means the attribute is not present; null checks are needed before any range comparison
   * with the min and max values.
   */
  override fun getMeasuredValue(): UShort? {
    return attributes.measuredValue
  }

  override fun getMinMeasuredValue(): UShort? {
    return attributes.minMeasuredValue
  }

  override fun getMaxMeasuredValue(): UShort? {
    return attributes.maxMeasuredValue
  }

  override fun getTolerance(): UShort? {
    return attributes.tolerance
  }

  override fun getLightSensorType(): IlluminanceMeasurementTrait.LightSensorTypeEnum? {
    return attributes.lightSensorType
  }

  override fun getGeneratedCommandList(): List<UInt> {
    return attributes.generatedCommandList
  }

  override fun getAcceptedCommandList(): List<UInt> {
    return attributes.acceptedCommandList
  }

  override fun getAttributeList(): List<UInt> {
    return attributes.attributeList
  }

  override fun getClusterRevision(): Short {
    return attributes.clusterRevision
  }

  override fun getFeatureMap(): Int {
    return attributes.featureMap
  }

  /**
   * Equal when metadata and attributes match; the client is not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IlluminanceMeasurementImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun toString(): String {
    return attributes.toString()
  }
}
