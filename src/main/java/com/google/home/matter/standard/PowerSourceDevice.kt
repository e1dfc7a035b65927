/*
 * Models the Matter power source device type, which groups an optional extended power source trait
 * and an optional standard power source trait. The private Factory holds the type id and the two
 * trait factories. Its createDeviceType looks each trait up in the supplied map, builds metadata
 * from the traits it finds, and wraps them in GoogleTraits and StandardTraits. The companion
 * object is built on the single Factory instance, and the factory property points back to that
 * companion.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.ExtendedPowerSource
import com.google.home.matter.MatterDeviceTypeFactory

/** Data interface for the power source device. */
public class PowerSourceDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * This set is rebuilt on each access, and setOfNotNull drops absent traits, so a device that has
   * only PowerSource yields a one-element set.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(
      googleTraits.extendedPowerSource,
      standardTraits.powerSource
    )

  override val factory: DeviceTypeFactory<PowerSourceDevice> = PowerSourceDevice

  override fun equals(other: Any?): Boolean {
    // The base DeviceType check runs before the identity shortcut, so a false from super.equals
    // decides the result even for the same object.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is PowerSourceDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash even though equals compares it; objects that are equal still
   * hash alike because their trait groups are equal.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  override fun toString(): String = buildString {
    append("PowerSourceDevice(")
    append("metadata=").append(metadata)
    append(",googleTraits=GoogleTraits(")
    append("extendedPowerSource=").append(googleTraits.extendedPowerSource)
    append(",)")
    append(",standardTraits=StandardTraits(")
    append("powerSource=").append(standardTraits.powerSource)
    append(",)")
    append(",)")
  }

  /** Data interface for the Google Requirement traits associated with a power source. */
  public class GoogleTraits(public val extendedPowerSource: ExtendedPowerSource?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedPowerSource != other.extendedPowerSource) return false
      return true
    }
    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so a group without the trait hashes
     * to 1.
     */
    override fun hashCode(): Int = extendedPowerSource.hashCode() + 1
    override fun toString(): String = buildString {
      append("GoogleTraits(")
      append("extendedPowerSource=").append(extendedPowerSource)
      append(",)")
    }
  }

  /** Data interface for the Standard traits associated with a power source. */
  public class StandardTraits(public val powerSource: PowerSource?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (powerSource != other.powerSource) return false
      return true
    }
    /**
     * As in GoogleTraits, a missing powerSource hashes to 0, which gives 1 here.
     */
    override fun hashCode(): Int = powerSource.hashCode() + 1
    override fun toString(): String = buildString {
      append("StandardTraits(")
      append("powerSource=").append(powerSource)
      append(",)")
    }
  }

  /** The companion object for the PowerSourceDevice builder */
  public companion object : DeviceTypeFactory<PowerSourceDevice>(Factory.instance)

  /**
   * The private constructor leaves the companion instance as the only Factory, and the device
   * companion shares it.
   */
  private class Factory
  private constructor() :
    MatterDeviceTypeFactory<PowerSourceDevice>(
      Id("home.matter.0000.types.0011"),
      listOf(
        PowerSource,
        ExtendedPowerSource,
      ),
    ) {

    internal companion object {
      val instance = Factory()
    }

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PowerSourceDevice {
      // Each trait is looked up twice: once for the metadata list, where listOfNotNull drops
      // missing traits, and once for its trait group, which keeps null for an absent trait.
      return PowerSourceDevice(
        metadataBuilder(listOfNotNull(findTrait(traits, PowerSource), findTrait(traits, ExtendedPowerSource))),
        traitProvider,
        eventProvider,
        GoogleTraits(findTrait(traits, ExtendedPowerSource)),
        StandardTraits(findTrait(traits, PowerSource)),
      )
    }
  }
}
