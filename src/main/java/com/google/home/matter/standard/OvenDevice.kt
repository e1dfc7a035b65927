/*
 * Models a Matter oven device type whose only standard trait is an optional Identify. The
 * companion factory receives a map of resolved traits and looks up Identify in it. It builds
 * metadata from the traits it found and wraps them in StandardTraits. Equality checks the base
 * type, standard traits and metadata, while hashing uses only the standard traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceType.Metadata
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class OvenDevice  internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val standardTraits: StandardTraits
 ) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<OvenDevice> = OvenDevice

  /**
   * Empty when Identify is null, otherwise a set with one element.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.identify)

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true

    if (other !is OvenDevice) return false

    if (standardTraits != other.standardTraits) return false

    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out, which still agrees with equals; with no Identify, StandardTraits hashes
   * to 0 + 1 = 1 and this returns 2.
   */
  override fun hashCode(): Int {
    var result = standardTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String =
    "OvenDevice(metadata=${metadata},standardTraits=${standardTraits}(identify=${standardTraits.identify},),)"
  /**
   * Holds the standard traits resolved for this device; identify is null when the trait was not
   * found.
   */
  public class StandardTraits (
    public val identify: Identify?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is StandardTraits) return false

      if (identify != other.identify) return false

      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=${identify},)"
  }

  /**
   * Identify is the one trait this factory looks up.
   */
  public companion object : DeviceTypeFactory<OvenDevice>(
    object :
      MatterDeviceTypeFactory<OvenDevice>(
        Id("home.matter.0000.types.007b"),
        listOf(Identify),
      ) {

      /**
       * When findTrait gives null, metadata is built from an empty list and StandardTraits holds a
       * null identify.
       */
      override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents
      ): OvenDevice {
        return OvenDevice(
          metadataBuilder(
            listOfNotNull(
              traits.findTrait(Identify),
            )
          ),
          traitProvider,
          eventProvider,
          StandardTraits(
            traits.findTrait(Identify),
          )
        )
      }
    }
  )
}
