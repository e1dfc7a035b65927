/*
 * Models a Matter device type built around one optional OTA software-update-provider trait. The
 * private Factory is registered through the companion object. It receives a map of traits and
 * reads the provider trait from it twice: once for the metadata builder and once to fill
 * StandardTraits, from which it builds the device. The device exposes that trait as its only
 * possible trait. Equality, hashing and text output all go through StandardTraits and metadata.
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

class OtaProviderDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: OtaProviderDevice.StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Points at the companion object, so every instance shares the one factory registered for this
   * type.
   */
  override val factory: DeviceTypeFactory<OtaProviderDevice> = OtaProviderDevice

  override fun c(): DeviceTypeFactory<OtaProviderDevice> {
    return factory
  }

  override fun d(): DeviceType.Metadata {
    return metadata
  }

  /**
   * Recomputed on every read: an empty set when the provider trait is null, otherwise a set with
   * that one trait.
   */
  override val traits: Set<Trait> get() {
    return setOfNotNull(standardTraits.otaSoftwareUpdateProvider)
  }

  /**
   * The base-class check must pass before the type, trait and metadata comparisons run.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is OtaProviderDevice) {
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
   * Metadata is left out, but equal objects still hash alike because equals also compares
   * standardTraits. For example, a null trait gives (0 + 1) + 1 = 2.
   */
  override fun hashCode(): Int {
    return this.standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "OtaProviderDevice(metadata=$metadata,standardTraits=$standardTraits(otaSoftwareUpdateProvider=${standardTraits.otaSoftwareUpdateProvider},),)"
  }

  companion object : DeviceTypeFactory<OtaProviderDevice>(Factory.instance)

  /**
   * Declares the type id and the single trait factory this device type accepts.
   */
  private class Factory : MatterDeviceTypeFactory<OtaProviderDevice>(
    Id("home.matter.0000.types.0014"),
    listOf(OtaSoftwareUpdateProvider),
  ) {
    override fun c(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OtaProviderDevice {
      // listOfNotNull drops a null result, so the metadata builder gets an empty list when the
      // trait is absent.
      val traitList = listOfNotNull(d(traits, OtaSoftwareUpdateProvider))
      return OtaProviderDevice(
        metadata = metadataBuilder(traitList),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        OtaProviderDevice.StandardTraits(d(traits, OtaSoftwareUpdateProvider)),
      )
    }

    companion object {
      val instance = Factory()
    }
  }

  /**
   * Carries the provider trait, which may be null, and compares, hashes and prints by that one
   * value.
   */
  class StandardTraits(
    val otaSoftwareUpdateProvider: OtaSoftwareUpdateProvider?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OtaProviderDevice.StandardTraits) {
        return false
      }
      if (this.otaSoftwareUpdateProvider != other.otaSoftwareUpdateProvider) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // A null trait hashes as 0 here, so a device without the trait still gets the fixed value 1.
      var result = this.otaSoftwareUpdateProvider?.hashCode() ?: 0
      result = result +  1
      return result
    }

    override fun toString(): String {
      return "StandardTraits(otaSoftwareUpdateProvider=$otaSoftwareUpdateProvider,)"
    }
  }
}
