/*
 * Models the pump controller device type, whose only standard trait is an optional Identify. A
 * private Factory, exposed through the companion, pulls that trait out of a trait map and builds
 * metadata from the traits actually present. It then constructs the device. The traits property
 * and equality work from the stored StandardTraits.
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

/** A pump controller device type. */
public class PumpControllerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Empty when identify is null, otherwise a one-element set.
   */
  override val traits: Set<Trait> get() = setOfNotNull(standardTraits.identify)

  override val factory: DeviceTypeFactory<PumpControllerDevice> = PumpControllerDevice

  override fun equals(other: Any?): Boolean {
    // The superclass check runs first, so its result can reject a match before the identity or
    // field checks are reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is PumpControllerDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out; this stays consistent with equals, since equal devices have equal
    // standardTraits.
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String =
    "PumpControllerDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},),)"

  /** A class contains all traits that are supported by the pump controller device type. */
  public class StandardTraits(
    public val identify: Identify?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      return true
    }

    override fun hashCode(): Int {
      // hashCode on a null identify gives 0, so a StandardTraits without Identify hashes to 1 and
      // its device to 2.
      var result = identify.hashCode()
      result += 1
      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,)"
  }

  public companion object : DeviceTypeFactory<PumpControllerDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<PumpControllerDevice>(
      Id("home.matter.0000.types.0304"),
      listOf(Identify),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PumpControllerDevice {
      // Only a found Identify is passed to metadataBuilder; a missing one yields an empty list and
      // a null field.
      val traitList = listOfNotNull(traits.findTrait(Identify))
      val standardTraits = StandardTraits(traits.findTrait(Identify))
      val metadata = metadataBuilder(traitList)
      return PumpControllerDevice(metadata, traitProvider, eventProvider, standardTraits)
    }
  }
}
