/*
 * Defines a device type that groups up to three optional standard traits (bridged device basic
 * information, power source configuration and power source) and the factory that builds it. The
 * private Factory looks each trait up in the trait map it is given and passes the ones it finds to
 * the metadata builder. It also stores all three lookups, null or not, in a StandardTraits holder.
 * The companion object wraps the single Factory instance, and each device reports that companion
 * as its factory.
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

class BridgedNodeDevice
internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Recomputed from standardTraits on every read, with absent traits dropped, so a device holding
  // only a power source yields a one-element set.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.bridgedDeviceBasicInformation,
        standardTraits.powerSourceConfiguration,
        standardTraits.powerSource,
      )

  class StandardTraits(
    val bridgedDeviceBasicInformation: BridgedDeviceBasicInformation?,
    val powerSourceConfiguration: PowerSourceConfiguration?,
    val powerSource: PowerSource?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (bridgedDeviceBasicInformation != other.bridgedDeviceBasicInformation) return false
      if (powerSourceConfiguration != other.powerSourceConfiguration) return false
      if (powerSource != other.powerSource) return false

      return true
    }

    // Sums the three field hashes, using 0 for a null field, plus 1; with all fields null the
    // result is 1.
    override fun hashCode(): Int =
      (bridgedDeviceBasicInformation?.hashCode() ?: 0) +
        1 +
        (powerSourceConfiguration?.hashCode() ?: 0) +
        (powerSource?.hashCode() ?: 0)

    override fun toString(): String =
      "StandardTraits(bridgedDeviceBasicInformation=$bridgedDeviceBasicInformation," +
        "powerSourceConfiguration=$powerSourceConfiguration," +
        "powerSource=$powerSource,)"
  }

  override val factory = Companion

  // The superclass check runs first, so two devices with equal traits and metadata still differ if
  // DeviceType.equals rejects them.
  override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) return false
    if (this === other) return true
    if (other !is BridgedNodeDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Only standardTraits feeds the hash, never metadata; devices equal under equals share equal
  // standardTraits, so their hashes still agree.
  override fun hashCode(): Int {
    var resultBridgedNodeDevice = 1
    resultBridgedNodeDevice = resultBridgedNodeDevice + standardTraits.hashCode()
    return resultBridgedNodeDevice
  }

  override fun toString(): String =
    "BridgedNodeDevice(metadata=$metadata," +
      "standardTraits=${standardTraits}(" +
      "bridgedDeviceBasicInformation=${standardTraits.bridgedDeviceBasicInformation}," +
      "powerSourceConfiguration=${standardTraits.powerSourceConfiguration}," +
      "powerSource=${standardTraits.powerSource},),)"

  // The private constructor and the companion instance keep one Factory, built with this device
  // type id and the three trait factories it handles.
  private class Factory private constructor() :
    MatterDeviceTypeFactory<BridgedNodeDevice>(
      Id("home.matter.0000.types.0013"),
      listOf(BridgedDeviceBasicInformation, PowerSourceConfiguration, PowerSource),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): BridgedNodeDevice {
      // Only the traits actually found go to metadataBuilder, while StandardTraits below keeps a
      // slot for every trait, null when it is missing.
      val foundTraits =
        listOfNotNull(
          traits.findTrait(BridgedDeviceBasicInformation),
          traits.findTrait(PowerSourceConfiguration),
          traits.findTrait(PowerSource),
        )
      val standardTraits =
        StandardTraits(
          traits.findTrait(BridgedDeviceBasicInformation),
          traits.findTrait(PowerSourceConfiguration),
          traits.findTrait(PowerSource),
        )

      val metadata = metadataBuilder(foundTraits)
      return BridgedNodeDevice(metadata, traitProvider, eventProvider, standardTraits)
    }

    companion object {
      val instance = Factory()
    }
  }

  companion object : DeviceTypeFactory<BridgedNodeDevice>(Factory.instance)
}
