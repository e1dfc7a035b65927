/*
 * Models a notebook device type with one optional capability, the Locator trait. The private
 * Factory looks up Locator in the incoming trait map and passes the result, as a list of zero or
 * one trait, to the metadata builder. It stores the same lookup in a GoogleTraits holder, which
 * then drives the traits set, equality, hashing and string form. The companion object exposes that
 * Factory as the type's DeviceTypeFactory, and each instance's factory property refers back to it.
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
 * Notebook device type.
 *
 * @property metadata Device type metadata
 * @property googleTraits Google-specific traits data
 */
public class GoogleNotebookDevice
internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  // This is an empty set when no Locator was found; otherwise it holds just that trait.
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.locator)

  override val factory: DeviceTypeFactory<GoogleNotebookDevice> =
    GoogleNotebookDevice

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleNotebookDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // The device hash is the holder hash plus 1; with no locator that is (0 + 1) + 1 = 2.
  override fun hashCode(): Int {
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String =
    "GoogleNotebookDevice(metadata=$metadata," +
      "googleTraits=$googleTraits(locator=${googleTraits.locator}," +
      "),)"

  public class GoogleTraits(public val locator: Locator?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (locator != other.locator) return false

      return true
    }

    /**
     * A null locator hashes as 0, so a holder without a Locator always hashes to 1.
     */
    override fun hashCode(): Int = (locator?.hashCode() ?: 0) + 1

    override fun toString(): String =
        "GoogleTraits(" +
          "locator=$locator," +
          ")"
  }

  // The class name itself serves as the factory, backed by the private Factory object.
  public companion object : DeviceTypeFactory<GoogleNotebookDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleNotebookDevice>(
      Id("home.matter.6006.types.012d"),
      listOf(Locator.Companion),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleNotebookDevice {
        // A missing Locator leaves this list empty, so the metadata builder is then called with no
        // traits.
        val filteredTraits = listOfNotNull(traits.findTrait(Locator.Companion))

        val googleTraits = GoogleNotebookDevice.GoogleTraits(traits.findTrait(Locator.Companion))

        return GoogleNotebookDevice(
          metadataBuilder(filteredTraits),
          traitProvider,
          eventProvider,
          googleTraits,
        )
        }
  }
}
