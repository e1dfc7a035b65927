/*
 * Describes the On/Off Sensor device type, whose only standard trait is Identify. The nested
 * Factory receives a map of trait factories to traits and looks up Identify in it. It builds the
 * metadata from the traits it finds and wraps them in an OnOffSensorDevice. The companion object
 * exposes that single Factory as the public DeviceTypeFactory. Equality and hashing of a device go
 * through its StandardTraits holder.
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

/**
 * Type definition for... On/Off Sensor <br>
 * Type ID: home.matter.0000.types.0850
 */
class OnOffSensorDevice internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
  ) : DeviceType(traitProvider, eventProvider) {

  /**
   * The set is empty when Identify was not found, because setOfNotNull drops the null.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(
      standardTraits.identify,
      )

  override val factory: DeviceTypeFactory<OnOffSensorDevice> = Companion

  class StandardTraits internal constructor(
    val identify: Identify?,

  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false

      return true
    }

    /**
     * A null identify starts from 0, so a holder without Identify hashes to 1.
     */
    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = "StandardTraits(identify=$identify,)"

  }

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is OnOffSensorDevice) return false
    if (standardTraits != other.standardTraits) return false

    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which still agrees with equals because equal devices must
   * also have equal standardTraits.
   */
  override fun hashCode(): Int {
    var result = standardTraits.hashCode()
    result += 1

    return result
  }

  override fun toString(): String =
    "OnOffSensorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"
  companion object : DeviceTypeFactory<OnOffSensorDevice>(Factory.instance)

    private class Factory private constructor() :
      MatterDeviceTypeFactory<OnOffSensorDevice>(Id("home.matter.0000.types.0850"), listOf(Identify)) {

      override fun createDeviceType(
          traits: Map<TraitFactory<*>, Trait>,
          metadataBuilder: (List<Trait>) -> Metadata,
          traitProvider: TraitProvider,
          eventProvider: HasEvents,
      ): OnOffSensorDevice {

        // Only traits that were actually found reach metadataBuilder, so a missing Identify gives
        // it an empty list.
        val traitList = listOfNotNull<Trait>(
          findTrait(traits, Identify),

        )

        val standardTraits =
          StandardTraits(
            identify = findTrait(traits, Identify),

          )

        return OnOffSensorDevice(
          metadataBuilder(traitList),
          traitProvider,
          eventProvider,
          standardTraits,
        )
      }

      companion object {
        val instance = Factory()
      }
    }
}
