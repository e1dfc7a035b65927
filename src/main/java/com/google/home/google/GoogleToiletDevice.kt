/*
 * Defines a device type with no traits: its traits set is always empty, and the private factory,
 * reached through the companion, builds each instance from the metadata builder and the two
 * providers, ignoring the trait map it receives. Two devices are equal only when the base class
 * check passes and their metadata matches.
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

class GoogleToiletDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * setOfNotNull with no arguments yields an empty set on every call.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull<Trait>()

  override val factory: DeviceTypeFactory<GoogleToiletDevice> = Companion

  companion object : DeviceTypeFactory<GoogleToiletDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleToiletDevice>(
      Id("home.matter.6006.types.0146"),
      emptyList(),
    ) {
    /**
     * Metadata is built from an empty list because this type has no traits to record.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) = GoogleToiletDevice(
      metadataBuilder(emptyList()),
      traitProvider,
      eventProvider,
    )
  }

  @Suppress("CovariantEquals")
  override fun equals(other: Any?) = super.equals(other) && when {
    this === other -> true
    other !is GoogleToiletDevice -> false
    other.metadata != metadata -> false

    else -> true
  }

  /**
   * Every instance hashes to 1, so any two devices that equals accepts always share a hash.
   */
  override fun hashCode() =
    1

  override fun toString() =
    "GoogleToiletDevice(metadata=$metadata,)"
}
