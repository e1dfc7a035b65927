/*
 * Models a Matter device type whose optional traits are Identify, ValveConfigurationAndControl and
 * FlowMeasurement. The companion object delegates to a private Factory. That Factory resolves each
 * trait from the supplied map and bundles the results in StandardTraits. It then builds metadata
 * from the traits that are not null and constructs the device. Later trait queries, comparisons
 * and string output all go through that bundle.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A class that represents the matter water_valve device type. */
internal class WaterValveDevice
internal constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val metadata: DeviceType.Metadata = metadata

  override val factory: DeviceTypeFactory<WaterValveDevice> = WaterValveDevice

  // A null field means the device does not expose that trait; equals compares the three fields one
  // by one.
  class StandardTraits(
    val identify: Identify?,
    val valveConfigurationAndControl: ValveConfigurationAndControl?,
    val flowMeasurement: FlowMeasurement?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (valveConfigurationAndControl != other.valveConfigurationAndControl) return false
      if (flowMeasurement != other.flowMeasurement) return false

      return true
    }

    /**
     * Summing makes the hash independent of field order; with all three traits absent the result
     * is 1.
     */
    override fun hashCode(): Int {
      var result = 1

      result += identify?.hashCode() ?: 0
      result += valveConfigurationAndControl?.hashCode() ?: 0
      result += flowMeasurement?.hashCode() ?: 0

      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,valveConfigurationAndControl=$valveConfigurationAndControl,flowMeasurement=$flowMeasurement,)"
  }

  private object Factory :
    MatterDeviceTypeFactory<WaterValveDevice>(
      Id("home.matter.0000.types.0042"),
      listOf(Identify, ValveConfigurationAndControl, FlowMeasurement),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WaterValveDevice {
      // The same three lookups are repeated below for the metadata list. With FlowMeasurement
      // absent, listOfNotNull hands metadataBuilder just Identify and
      // ValveConfigurationAndControl.
      val standardTraits =
        StandardTraits(
          findTrait(traits, Identify),
          findTrait(traits, ValveConfigurationAndControl),
          findTrait(traits, FlowMeasurement),
        )
      return WaterValveDevice(
        metadataBuilder(
          listOfNotNull(
            findTrait(traits, Identify),
            findTrait(traits, ValveConfigurationAndControl),
            findTrait(traits, FlowMeasurement),
          )
        ),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }
  }

  // The factory property above refers to this object, so the class name itself serves as the
  // factory.
  companion object : DeviceTypeFactory<WaterValveDevice>(Factory)

  // The set is recomputed on each access and skips null traits.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.identify,
        standardTraits.valveConfigurationAndControl,
        standardTraits.flowMeasurement,
      )

  override fun toString(): String =
    "WaterValveDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},valveConfigurationAndControl=${standardTraits.valveConfigurationAndControl},flowMeasurement=${standardTraits.flowMeasurement},),)"

  // The base-class equality must pass before the identity, type, trait and metadata checks run.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is WaterValveDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Metadata is left out of the hash, which stays consistent with equals because equal devices
  // always have equal standardTraits.
  override fun hashCode(): Int {
    var result = 1

    result += standardTraits.hashCode()

    return result
  }
}
