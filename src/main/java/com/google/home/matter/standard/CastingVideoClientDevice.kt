/*
 * Defines a device type with a single optional content app observer trait, plus the factory that
 * builds it. The private Factory looks the trait up in the map it receives and hands it to the
 * metadata builder when found. It keeps the lookup result, null or not, in StandardTraits. The
 * companion object wraps the one Factory instance, and every device reports that companion as its
 * factory.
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

class CastingVideoClientDevice
internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Rebuilt from standardTraits on every read; it is empty when the observer is missing and a
  // one-element set otherwise.
  override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.contentAppObserver)

  class StandardTraits(val contentAppObserver: ContentAppObserver?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (contentAppObserver != other.contentAppObserver) return false

      return true
    }

    // A null observer hashes to 0, so the result is 1 in that case.
    override fun hashCode(): Int = (contentAppObserver?.hashCode() ?: 0) + 1

    override fun toString(): String = "StandardTraits(contentAppObserver=$contentAppObserver,)"
  }

  override val factory = Companion

  // The superclass check runs before the identity test, so DeviceType.equals can reject a match
  // even when traits and metadata agree.
  override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) return false
    if (this === other) return true
    if (other !is CastingVideoClientDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Metadata is left out of the hash; equal devices share standardTraits, so the hash still agrees
  // with equals.
  override fun hashCode(): Int {
    var resultCastingVideoClientDevice = 1
    resultCastingVideoClientDevice =
      resultCastingVideoClientDevice + standardTraits.hashCode()
    return resultCastingVideoClientDevice
  }

  override fun toString(): String =
    "CastingVideoClientDevice(metadata=$metadata," +
      "standardTraits=${standardTraits}(" +
      "contentAppObserver=${standardTraits.contentAppObserver},),)"

  // The private constructor and the companion instance keep one Factory, built with this device
  // type id and ContentAppObserver as its only trait factory.
  private class Factory private constructor() :
    MatterDeviceTypeFactory<CastingVideoClientDevice>(
      Id("home.matter.0000.types.0029"),
      listOf(ContentAppObserver),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): CastingVideoClientDevice {
      // With no observer in the map, foundTraits is empty and the metadata builder receives an
      // empty list.
      val foundTraits = listOfNotNull(traits.findTrait(ContentAppObserver))
      val standardTraits = StandardTraits(traits.findTrait(ContentAppObserver))

      val metadata = metadataBuilder(foundTraits)
      return CastingVideoClientDevice(metadata, traitProvider, eventProvider, standardTraits)
    }

    companion object {
      val instance = Factory()
    }
  }

  companion object : DeviceTypeFactory<CastingVideoClientDevice>(Factory.instance)
}
