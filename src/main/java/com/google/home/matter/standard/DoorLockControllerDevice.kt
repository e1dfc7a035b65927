package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Defines a Matter Home API Device for Door Lock Controller. */
public class DoorLockControllerDevice
public constructor(metadata: DeviceType.Metadata, traitProvider: TraitProvider, eventProvider: HasEvents) :
  DeviceType(traitProvider, eventProvider) {

  /** DeviceType's metadata. */
  override val metadata: DeviceType.Metadata = metadata
  override val factory: DeviceTypeFactory<DoorLockControllerDevice> = Companion
  // Always empty, matching the empty defaultTraits of Factory.
  override val traits: Set<Trait>
    get() = setOfNotNull()

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is DoorLockControllerDevice) return false
    return other.metadata == metadata
  }

  // A constant hash stays consistent with equals because equal instances always get 1, but every
  // instance shares this one hash value.
  override fun hashCode(): Int = 1

  public override fun toString(): String = "DoorLockControllerDevice(metadata=$metadata,)"

  /** [DeviceTypeFactory] for [DoorLockControllerDevice]. */
  public companion object : DeviceTypeFactory<DoorLockControllerDevice>(Factory)

  /** Defines a Matter Home API Factory for [DoorLockControllerDevice]. */
  private object Factory :
    MatterDeviceTypeFactory<DoorLockControllerDevice>(
      Id("home.matter.0000.types.000b"),
      emptyList(),
    ) {

    /**
     * Builds with no traits, so the traits map is never read and metadataBuilder gets an empty
     * list.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DoorLockControllerDevice =
      DoorLockControllerDevice(metadataBuilder(emptyList()), traitProvider, eventProvider)
  }
}
