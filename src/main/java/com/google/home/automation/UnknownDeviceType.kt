package com.google.home.automation

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider

/**
 * Represents a device type that is unknown or unsupported.
 *
 * This class is used to hold a device type that cannot be directly mapped to a known device type.
 * It allows creating a placeholder for unknown device types.
 */
public class UnknownDeviceType(
  override val metadata: DeviceType.Metadata = DeviceType.Metadata(false),
  @field:ShowFirstParty override val traits: List<Trait> = emptyList(),
) :
  DeviceType(
    // Unknown device types provide no traits.
    object : TraitProvider {
      /**
       * Always null, whatever factory is asked for, so trait lookups on this type find nothing
       * even when the traits list is not empty.
       */
      override fun <T : Trait> getTrait(traitFactory: TraitFactory<T>): T? = null
    },
    object : HasEvents {},
  ) {
  /** Factory for creating [UnknownDeviceType] instances. */
  public class UnknownDeviceTypeFactory(private val id: String) : DeviceTypeFactory<UnknownDeviceType>(Factory(id)) {
    init {
      // Rejects the id before the base factory is used; the inner Factory was already built from
      // it by then.
      Id.checkId(id)
    }

    /**
     * Equality compares only the id, and hashCode is derived from it too.
     */
    override fun equals(other: Any?): Boolean = other is UnknownDeviceTypeFactory && id == other.id

    override fun hashCode(): Int = id.hashCode()
  }

  // Carries the type id with no trait factories by default.
  private class Factory(override val typeId: String, override val traits: List<TraitFactory<*>> = emptyList()) :
    InternalDeviceTypeFactory<UnknownDeviceType>

  // Built with an empty id, so this factory never matches one built from the type's real id and
  // never keeps the id it came from.
  override val factory: DeviceTypeFactory<out DeviceType>
    get() = UnknownDeviceTypeFactory("")
}
