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
 * A routine device carries only metadata and has no traits.
 */
public class GoogleRoutineDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<GoogleRoutineDevice> = GoogleRoutineDevice

  /**
   * This set is always empty.
   */
  public override val traits: Set<Trait>
    get() = setOfNotNull()

  public override fun equals(other: Any?): Boolean {
    // The base class must agree first; after that, only metadata is compared.
    if (!super.equals(other)) return false
    return when {
      this === other -> true
      other !is GoogleRoutineDevice -> false
      else -> when {
        other.metadata != metadata -> false
        else -> true
      }
    }
  }

  /**
   * A constant hash is consistent with equals here, because equality never depends on any field
   * that varies in the hash.
   */
  public override fun hashCode(): Int = 1

  public override fun toString(): String = "GoogleRoutineDevice(metadata=${metadata},)"

  /**
   * Associates the Google Routine DeviceType with an empty set of traits. This DeviceType
   * can be instantiated using this class.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleRoutineDevice>(
    Id("home.matter.6006.types.0138"),
    listOf(),
  ) {
    /**
     * The metadata builder receives an empty list, matching its declared type.
     */
    public override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRoutineDevice {
      // This device type has no traits, so the metadata builder receives an empty list.
      return GoogleRoutineDevice(
        metadataBuilder(listOf()),
        traitProvider,
        eventProvider,
      )
    }
  }

  /**
   * The companion object is the public factory, and it delegates to the private Factory.
   */
  public companion object : DeviceTypeFactory<GoogleRoutineDevice>(Factory)
}
