/*
 * Presents a thermostat trait's Attributes through the ExtendedThermostat interface, reading each
 * property from that object when accessed. Changes go through update, which builds a second
 * instance from edited attributes, hands it to the caller, then writes the edits through the
 * inherited writeAttributes. Equality and hashing use only metadata and attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.google.ExtendedThermostatTrait.Attributes
import com.google.home.google.ExtendedThermostatTrait.MutableAttributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ExtendedThermostatImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) :
  MatterTraitImpl(metadata, client), ExtendedThermostat, Attributes,
  Updatable<ExtendedThermostat, MutableAttributes> {

  /**
   * Order matters: the edits are applied to a MutableAttributes built from the current attributes,
   * wrapped in a new instance, passed to optimisticReturn, and only then written.
   */
  override suspend fun update(
    optimisticReturn: (ExtendedThermostat) -> Unit,
    init: MutableAttributes.() -> Unit,
  ): ExtendedThermostat {
    val mutableAttributes = MutableAttributes(attributes)
    mutableAttributes.init()
    val updatedTrait = ExtendedThermostatImpl(metadata, client, mutableAttributes)
    // Runs before the write, so the callback already holds the new values even if writeAttributes
    // throws.
    optimisticReturn(updatedTrait)
    writeAttributes(MutableAttributes.Adapter, mutableAttributes, false)
    // Returns the locally built instance, not values read back after the write.
    return updatedTrait
  }

  /**
   * Getters delegate on every read instead of storing a value at construction.
   */
  override val extendedSetpointChangeSource get() = attributes.extendedSetpointChangeSource

  override val presets get() = attributes.presets

  override val occupiedCoolingSetpoint get() = attributes.occupiedCoolingSetpoint

  override val occupiedHeatingSetpoint get() = attributes.occupiedHeatingSetpoint

  override val systemMode get() = attributes.systemMode

  override val presetTypeNames get() = attributes.presetTypeNames

  override val presetUpdateTime get() = attributes.presetUpdateTime

  override val clusterRevision get() = attributes.clusterRevision

  override val scheduleTypeNames get() = attributes.scheduleTypeNames

  override val attributeList get() = attributes.attributeList

  override val runningMode get() = attributes.runningMode

  override val holdTimeout get() = attributes.holdTimeout

  override val generatedCommandList get() = attributes.generatedCommandList

  override val acceptedCommandList get() = attributes.acceptedCommandList

  override val scheduleUpdateTime get() = attributes.scheduleUpdateTime

  override val features get() = attributes.features

  override val timezone get() = attributes.timezone

  override val localTemperature get() = attributes.localTemperature

  override val minHeatSetpointLimit get() = attributes.minHeatSetpointLimit

  override val presetCount get() = attributes.presetCount

  override val activeScheduleHandle get() = attributes.activeScheduleHandle

  override val maxHeatSetpointLimit get() = attributes.maxHeatSetpointLimit

  override val supportedModes get() = attributes.supportedModes

  /**
   * The client is not compared, so instances with equal metadata and attributes are equal even
   * with different clients.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedThermostatImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  /**
   * Matches equals; for example, metadata hash 2 and attributes hash 5 give 31*2+5 = 67.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Metadata is left out, so unequal instances can print alike.
   */
  override fun toString(): String = attributes.toString()
}
