/*
 * Models a Matter device type that can carry up to three optional traits: Identify, BooleanState
 * and BooleanStateConfiguration. The private Factory, reached through the companion object, looks
 * up each trait in the map it is given and stores the results in a StandardTraits holder. It
 * passes only the present traits to the metadata builder. The traits property, equals, hashCode
 * and toString all read from that holder.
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

/** A class that represents the matter water_leak_detector device type. */
internal class WaterLeakDetectorDevice
internal constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val metadata: DeviceType.Metadata = metadata

  override val factory: DeviceTypeFactory<WaterLeakDetectorDevice> = WaterLeakDetectorDevice

  // Each field is null when the device lacks that trait.
  class StandardTraits(
    val identify: Identify?,
    val booleanState: BooleanState?,
    val booleanStateConfiguration: BooleanStateConfiguration?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (booleanState != other.booleanState) return false
      if (booleanStateConfiguration != other.booleanStateConfiguration) return false

      return true
    }

    /**
     * Adds the field hashes to a starting value of 1, with null counting as 0, so a holder with no
     * traits hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1

      result += identify?.hashCode() ?: 0
      result += booleanState?.hashCode() ?: 0
      result += booleanStateConfiguration?.hashCode() ?: 0

      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,booleanState=$booleanState,booleanStateConfiguration=$booleanStateConfiguration,)"
  }

  private object Factory :
    MatterDeviceTypeFactory<WaterLeakDetectorDevice>(
      Id("home.matter.0000.types.0043"),
      listOf(Identify, BooleanState, BooleanStateConfiguration),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WaterLeakDetectorDevice {
      // findTrait runs twice per trait, once for the holder and once for the metadata list.
      // listOfNotNull drops absent traits, so if BooleanStateConfiguration is missing the builder
      // receives two traits.
      val standardTraits =
        StandardTraits(
          findTrait(traits, Identify),
          findTrait(traits, BooleanState),
          findTrait(traits, BooleanStateConfiguration),
        )
      return WaterLeakDetectorDevice(
        metadataBuilder(
          listOfNotNull(
            findTrait(traits, Identify),
            findTrait(traits, BooleanState),
            findTrait(traits, BooleanStateConfiguration),
          )
        ),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }
  }

  companion object : DeviceTypeFactory<WaterLeakDetectorDevice>(Factory)

  // A new set is built on every read and absent traits are left out, so a device with only
  // Identify yields a one-element set.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.identify,
        standardTraits.booleanState,
        standardTraits.booleanStateConfiguration,
      )

  override fun toString(): String =
    "WaterLeakDetectorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},booleanState=${standardTraits.booleanState},booleanStateConfiguration=${standardTraits.booleanStateConfiguration},),)"

  // A false result from super.equals ends the comparison before the type, trait and metadata
  // checks.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is WaterLeakDetectorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Only standardTraits feeds the hash, so devices that differ only in metadata share a hash but
  // are still unequal.
  override fun hashCode(): Int {
    var result = 1

    result += standardTraits.hashCode()

    return result
  }
}
