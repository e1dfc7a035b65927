/*
 * Models a Matter roof device whose single trait is OpenClose, kept in a GoogleTraits holder
 * instead of a standard one. The private Factory finds OpenClose in the trait map, builds metadata
 * from it when present and creates the device. The companion object is the public factory and is
 * what factory returns.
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
 * ● `<Roof Device>`
 *
 ** ● Required traits:
 *     [`Open Close`]
 *
 */
public class GoogleRoofDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) :
  DeviceType(traitProvider, eventProvider) {
  /**
   * setOfNotNull gives an empty set when openClose is null.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.openClose,
      )

  private object Factory :
    MatterDeviceTypeFactory<GoogleRoofDevice>(
      Id("home.matter.6006.types.0136"),
      listOf(OpenClose)
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRoofDevice {
      // The result may be null; listOfNotNull then yields an empty list for metadataBuilder.
      val openClose = findTrait(traits, OpenClose)
      val traitList = listOfNotNull(
        openClose
      )
      return GoogleRoofDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        GoogleTraits(
          openClose = findTrait(traits, OpenClose)
        ),

      )
    }
  }

  override val factory: DeviceTypeFactory<GoogleRoofDevice> = GoogleRoofDevice

  public companion object : DeviceTypeFactory<GoogleRoofDevice>(Factory)

  /**
   * Order matters: super.equals is checked first, then type, the GoogleTraits holder and finally
   * metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleRoofDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is not hashed, which stays consistent with equals; a device without OpenClose hashes
   * to 1 + 1 = 2.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "GoogleRoofDevice(metadata=$metadata,googleTraits=$googleTraits(openClose=${googleTraits.openClose},),)"

  public class GoogleTraits(public val openClose: OpenClose?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (openClose != other.openClose) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // For a null openClose, Kotlin's null hashCode of 0 leaves result at 1.
      result += openClose.hashCode()
      return result
    }

    override fun toString(): String = "GoogleTraits(openClose=$openClose,)"
  }
}
