/*
 * Models a Matter door lock device whose features are the optional Identify and DoorLock traits,
 * kept together in StandardTraits. The private Factory, exposed through the companion object,
 * picks each trait out of the map it receives, builds metadata from the ones it finds and
 * constructs the device. Equality combines the base class check with metadata and StandardTraits.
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

/** Defines a Matter Home API Device for Door Lock. */
public class DoorLockDevice
public constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  /** Standard Traits for [DoorLockDevice]. */
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /** DeviceType's metadata. */
  override val metadata: DeviceType.Metadata = metadata
  override val factory: DeviceTypeFactory<DoorLockDevice> = Companion
  // Absent traits are dropped, so a device with only a DoorLock yields a one-element set.
  override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.identify, standardTraits.doorLock)

  override fun equals(other: Any?): Boolean {
    // The base check runs first, so a false result there wins even when other is this same
    // instance.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is DoorLockDevice) return false
    if (standardTraits != other.standardTraits) return false
    return other.metadata == metadata
  }

  // Metadata is left out of the hash; equal devices still hash alike because equals requires equal
  // standardTraits.
  override fun hashCode(): Int = 1 + standardTraits.hashCode()

  // Embeds the StandardTraits text, then repeats both traits inside its own parentheses.
  public override fun toString(): String =
    buildString {
        append("DoorLockDevice(")
        append("metadata=$metadata,")
        append(
          "standardTraits=${standardTraits}(identify=${standardTraits.identify}," +
            "doorLock=${standardTraits.doorLock},),"
        )
        append(")")
    }

  /** Standard Traits for [DoorLockDevice]. */
  public class StandardTraits
  // Either trait may be null when the device lacks it.
  public constructor(
    /** The [Identify] trait of the device, if present. */
    public val identify: Identify?,
    /** The [DoorLock] trait of the device, if present. */
    public val doorLock: DoorLock?,
  ) {

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      return identify == other.identify && doorLock == other.doorLock
    }

    // Example: with identify absent and doorLock hashing to 5, the steps give 0, then 1, then 6.
    public override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      result = 1 + result
      result += doorLock?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
      buildString {
          append("StandardTraits(")
          append("identify=$identify,")
          append("doorLock=$doorLock,")
          append(")")
      }
  }

  /** [DeviceTypeFactory] for [DoorLockDevice]. */
  public companion object : DeviceTypeFactory<DoorLockDevice>(Factory)

  /** Defines a Matter Home API Factory for [DoorLockDevice]. */
  private object Factory :
    MatterDeviceTypeFactory<DoorLockDevice>(
      Id("home.matter.0000.types.000a"),
      listOf(Identify, DoorLock),
    ) {

    /**
     * Traits that findTrait returns as null stay null in StandardTraits and are left out of the
     * list given to metadataBuilder.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DoorLockDevice {
      val identifyTrait: Identify? = findTrait(traits, Identify)
      val doorLockTrait: DoorLock? = findTrait(traits, DoorLock)
      // The order is Identify then DoorLock, and metadataBuilder sees only the traits that were
      // found.
      val traitList = listOfNotNull(identifyTrait, doorLockTrait)
      val standardTraits =
        StandardTraits(
          identify = findTrait(traits, Identify),
          doorLock = findTrait(traits, DoorLock),
        )
      val metadata: DeviceType.Metadata = metadataBuilder(traitList)
      return DoorLockDevice(metadata, traitProvider, eventProvider, standardTraits = standardTraits)
    }
  }
}
