/*
 * Models a Matter device type built around one optional OTA software-update-requestor trait. The
 * private Factory, reached through the companion object, picks the requestor trait out of a trait
 * map. It uses that trait both for the metadata builder's list and for StandardTraits, then builds
 * the device. The traits property, equals, hashCode and toString all read the same StandardTraits,
 * and equals also reads metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class OtaRequestorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: OtaRequestorDevice.StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Set to the companion object, so all instances report the same shared factory.
   */
  override val factory: DeviceTypeFactory<OtaRequestorDevice> = OtaRequestorDevice

  override fun c(): DeviceTypeFactory<OtaRequestorDevice> {
    return factory
  }

  override fun d(): DeviceType.Metadata {
    return metadata
  }

  /**
   * Evaluated on each access; the set is empty when the requestor trait is null and holds one
   * element otherwise.
   */
  override val traits: Set<Trait> get() {
    return setOfNotNull(standardTraits.otaSoftwareUpdateRequestor)
  }

  /**
   * Fails at once unless the base-class comparison succeeds, then compares class, standardTraits
   * and metadata.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is OtaRequestorDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Leaving metadata out keeps hashing consistent with equals, which requires equal
   * standardTraits. A missing trait yields (0 + 1) + 1 = 2.
   */
  override fun hashCode(): Int {
    return this.standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "OtaRequestorDevice(metadata=$metadata,standardTraits=$standardTraits(otaSoftwareUpdateRequestor=${standardTraits.otaSoftwareUpdateRequestor},),)"
  }

  companion object : DeviceTypeFactory<OtaRequestorDevice>(Factory.instance)

  /**
   * Fixes the type id and the one trait factory accepted for this device type.
   */
  private class Factory : MatterDeviceTypeFactory<OtaRequestorDevice>(
    Id("home.matter.0000.types.0012"),
    listOf(OtaSoftwareUpdateRequestor),
  ) {
    override fun c(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OtaRequestorDevice {
      // A null result is dropped here, so the builder receives an empty list when no requestor
      // trait exists.
      val traitList = listOfNotNull(d(traits, OtaSoftwareUpdateRequestor))
      return OtaRequestorDevice(
        metadata = metadataBuilder(traitList),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        OtaRequestorDevice.StandardTraits(d(traits, OtaSoftwareUpdateRequestor)),
      )
    }

    companion object {
      val instance = Factory()
    }
  }

  /**
   * Wraps the requestor trait, which may be null; its equality and hash depend only on that value.
   */
  class StandardTraits(
    val otaSoftwareUpdateRequestor: OtaSoftwareUpdateRequestor?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OtaRequestorDevice.StandardTraits) {
        return false
      }
      if (this.otaSoftwareUpdateRequestor != other.otaSoftwareUpdateRequestor) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // A null trait counts as 0, so the result is 1 when the trait is missing.
      var result = this.otaSoftwareUpdateRequestor?.hashCode() ?: 0
      result = result +  1
      return result
    }

    override fun toString(): String {
      return "StandardTraits(otaSoftwareUpdateRequestor=$otaSoftwareUpdateRequestor,)"
    }
  }
}
