/*
 * Models a security system device type with two optional traits, built by a factory that picks
 * them out of a map of found traits. The private Factory is registered under a checked id with
 * ArmDisarm and StatusReport as its trait factories. It looks each one up, passes the ones present
 * to the metadata builder, and wraps both slots in GoogleTraits. The companion exposes that
 * factory, and each instance reports it as its factory. The traits property rebuilds its set from
 * googleTraits on every read, so it holds only the traits that were found.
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

/**
 * Google Security System device type.
 *
 * 013b
 */
@Suppress("unused")
public class GoogleSecuritySystemDevice(
  public override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /** All the traits for this device type that are found to be supported. */
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.armDisarm, googleTraits.statusReport)

  /**
   * Points every instance at the companion, so callers reach the factory wrapper that built the
   * device.
   */
  override val factory: DeviceTypeFactory<GoogleSecuritySystemDevice> = Companion

  /** Trait objects for this Google Security System device. */
  public class GoogleTraits(
    /** Arm/disarm trait, if supported. */
    public val armDisarm: ArmDisarm?,
    /** Status report trait, if supported. */
    public val statusReport: StatusReport?,
  ) {
    /**
     * Two holders are equal only when both trait slots match, with two nulls counting as a match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (armDisarm != other.armDisarm) return false
      if (statusReport != other.statusReport) return false
      return true
    }

    /**
     * A null trait hashes as 0 and the two slots are summed with 1 between them; for example, an
     * armDisarm hash of 5 and no status report give 5 + 1 + 0 = 6.
     */
    override fun hashCode(): Int {
      var result = armDisarm?.hashCode() ?: 0
      result = result + 1 + (statusReport?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "GoogleTraits(armDisarm=$armDisarm,statusReport=$statusReport,)"
  }

  /**
   * The superclass check runs first, so a false there ends the comparison even for the same
   * object; after it, the trait holder and the metadata must both match.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSecuritySystemDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Only the trait holder feeds the hash, so devices that differ just in metadata share a hash
   * while equals still tells them apart.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1

  /**
   * Prints the trait holder's own text and then repeats its two slots inside parentheses.
   */
  override fun toString(): String =
    "GoogleSecuritySystemDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(armDisarm=${googleTraits.armDisarm}," +
      "statusReport=${googleTraits.statusReport},)," +
      ")"

  public companion object : DeviceTypeFactory<GoogleSecuritySystemDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleSecuritySystemDevice>(
        Id.checkId("home.matter.6006.types.013b"),
        listOf(ArmDisarm, StatusReport),
      ) {
      /**
       * Looks up each supported trait in the map by its factory; absent ones come back null, are
       * dropped from the list given to metadataBuilder, and stay null in GoogleTraits.
       */
      public override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
      ): GoogleSecuritySystemDevice {
        val deviceTraits =
          listOfNotNull(
            findTrait(traits = traits, factory = ArmDisarm),
            findTrait(traits = traits, factory = StatusReport),
          )
        val googleTraits =
          GoogleTraits(
            armDisarm = findTrait(traits = traits, factory = ArmDisarm),
            statusReport = findTrait(traits = traits, factory = StatusReport),
          )
        return GoogleSecuritySystemDevice(
          metadata = metadataBuilder.invoke(deviceTraits),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          googleTraits = googleTraits,
        )
      }
    }
}
