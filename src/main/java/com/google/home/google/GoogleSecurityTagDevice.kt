/*
 * Models a security tag device type whose only possible trait is Locator. The private Factory is
 * registered under a checked id with Locator as its one trait factory. It looks Locator up in the
 * found-traits map, hands the result to the metadata builder as a one-element list or an empty one
 * when absent, and stores it in GoogleTraits. The companion exposes that factory to callers and to
 * each instance. The traits property reads googleTraits on every access, so it is empty when
 * Locator was not found.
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
 * Google Security Tag device type.
 *
 * 013c
 */
@Suppress("unused")
public class GoogleSecurityTagDevice(
  public override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  /** All the traits for this device type that are found to be supported. */
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.locator)

  /**
   * Every instance returns the companion, which wraps the private Factory below.
   */
  override val factory: DeviceTypeFactory<GoogleSecurityTagDevice> = Companion

  /** Trait objects for this Google Security Tag device. */
  public class GoogleTraits(
    /** Locator trait, if supported. */
    public val locator: Locator?
  ) {
    /**
     * Holders are equal when their locator slots match, and two nulls count as a match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false
      return true
    }

    /**
     * A missing locator hashes as 0, so the result is 1; a locator hash of 7 gives 8.
     */
    override fun hashCode(): Int = (locator?.hashCode() ?: 0) + 1

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }

  /**
   * The superclass check goes first and can reject even an identical object; past it, the trait
   * holder and the metadata must both match.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleSecurityTagDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * The hash uses only the trait holder, so metadata differences never change it, while equals
   * still compares metadata.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1

  /**
   * Prints the holder's own text and then its locator again inside parentheses.
   */
  override fun toString(): String =
    "GoogleSecurityTagDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(locator=${googleTraits.locator},)," +
      ")"

  public companion object : DeviceTypeFactory<GoogleSecurityTagDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleSecurityTagDevice>(
        Id.checkId("home.matter.6006.types.013c"),
        listOf(Locator),
      ) {
      /**
       * When Locator is absent from the map, metadataBuilder receives an empty list and the device
       * is still built, with a null locator.
       */
      public override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
      ): GoogleSecurityTagDevice {
        val deviceTraits = listOfNotNull(findTrait(traits = traits, factory = Locator))
        val googleTraits =
          GoogleTraits(
            locator = findTrait(traits = traits, factory = Locator)
          )
        return GoogleSecurityTagDevice(
          metadata = metadataBuilder.invoke(deviceTraits),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          googleTraits = googleTraits,
        )
      }
    }
}
