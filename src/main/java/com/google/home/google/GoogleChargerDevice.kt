/*
 * Models a charger device type whose traits are split into a Google group holding
 * ExtendedPowerSource and a standard group holding the Matter PowerSource, and either one may be
 * null. Instances come from the private Factory, reached through the companion object. It looks up
 * both traits in the supplied map, feeds the non-null ones to the metadata builder and stores each
 * lookup in its group. The traits property then joins the two groups again, and equality and
 * hashing compare the groups together with the base class state and the metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.PowerSource

/**
 * High level Matter Charger device.
 */
public class GoogleChargerDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleChargerDevice> = GoogleChargerDevice

  /**
   * The set is rebuilt on every read, and null traits are dropped, so a charger with neither trait
   * yields an empty set.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.extendedPowerSource, standardTraits.powerSource)

  override fun equals(other: Any?): Boolean {
    // The base class check runs before the identity shortcut, so even the same instance must pass
    // super.equals to be equal.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleChargerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Each group hashes to 1 plus its trait's hash, so with both traits null the result is 1 + 1 +
    // 1 = 3. Metadata is not mixed in.
    return googleTraits.hashCode() + 1 + standardTraits.hashCode()
  }

  override fun toString(): String {
    return "GoogleChargerDevice(metadata=$metadata,googleTraits=$googleTraits(extendedPowerSource=${googleTraits.extendedPowerSource},),standardTraits=$standardTraits(powerSource=${standardTraits.powerSource},),)"
  }

  /** Group of Google specific traits of this device type. */
  public class GoogleTraits internal constructor(
    public val extendedPowerSource: ExtendedPowerSource?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedPowerSource != other.extendedPowerSource) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (extendedPowerSource?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("extendedPowerSource=")
        append(extendedPowerSource)
        append(",)")
      }
    }
  }

  /** Group of Standard traits of this device type. */
  public class StandardTraits(
    public val powerSource: PowerSource?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (powerSource != other.powerSource) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (powerSource?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return buildString {
        append("StandardTraits(")
        append("powerSource=")
        append(powerSource)
        append(",)")
      }
    }
  }

  companion object : DeviceTypeFactory<GoogleChargerDevice>(Factory)

  /**
   * Lists PowerSource before ExtendedPowerSource, the same order used for the metadata list below.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleChargerDevice>(
      Id("home.matter.6006.types.0162"),
      listOf(PowerSource, ExtendedPowerSource),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleChargerDevice {
      // A null lookup is left out of the list passed to metadataBuilder but kept as null in its
      // group, so the metadata may cover fewer traits than the groups have slots.
      return GoogleChargerDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(traits.findTrait(PowerSource), traits.findTrait(ExtendedPowerSource))
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits =
          GoogleTraits(extendedPowerSource = traits.findTrait(ExtendedPowerSource)),
        standardTraits = StandardTraits(powerSource = traits.findTrait(PowerSource)),
      )
    }
  }
}
