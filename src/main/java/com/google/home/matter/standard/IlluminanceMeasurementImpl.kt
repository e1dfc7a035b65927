/*
 * Exposes illuminance sensor readings, range, tolerance and sensor type as a read-only trait
 * object that holds an attribute snapshot, trait metadata and a client. Each getter forwards to
 * the snapshot. No update path exists here, so values change only when a new instance is built.
 * Equality and hashing combine metadata with the snapshot, and the string form shows the snapshot
 * alone.
 */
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
  /**
   * Set once by the constructor; every getter below reads from it.
   */
  private val attributes: IlluminanceMeasurementTrait.Attributes

  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: IlluminanceMeasurementTrait.Attributes) : super(metadata,
        client) {
    this.attributes = attributes
  }

  override val measuredValue: UShort?
    get() {
    return attributes.measuredValue
  }

  override val minMeasuredValue: UShort?
    get() {
    return attributes.minMeasuredValue
  }

  override val maxMeasuredValue: UShort?
    get() {
    return attributes.maxMeasuredValue
  }

  override val tolerance: UShort?
    get() {
    return attributes.tolerance
  }

  override val lightSensorType: IlluminanceMeasurementTrait.LightSensorTypeEnum?
    get() {
    return attributes.lightSensorType
  }

  override val generatedCommandList: List<UInt>
    get() {
    return attributes.generatedCommandList
  }

  override val acceptedCommandList: List<UInt>
    get() {
    return attributes.acceptedCommandList
  }

  override val attributeList: List<UInt>
    get() {
    return attributes.attributeList
  }

  override val clusterRevision: UShort
    get() {
    return attributes.clusterRevision
  }

  override val featureMap: UInt
    get() {
    return attributes.featureMap
  }

  /**
   * The client is not part of the comparison; matching metadata and snapshots is enough.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IlluminanceMeasurementImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Example: a metadata hash of 3 and an attribute hash of 4 give 31*3+4 = 97.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
