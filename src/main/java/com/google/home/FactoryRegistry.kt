/*
 * Maps trait and device type IDs to their factories, built once from the constructor lists, and
 * resolves an ID by prefix match. The internal finders throw a not-found HomeException; the OrNull
 * variants turn that into null.
 */
package com.google.home

public class FactoryRegistry(
  traits: List<TraitFactory<out Trait>> = emptyList(),
  types: List<DeviceTypeFactory<out DeviceType>> = emptyList(),
) {
  private val traitFactories =
    mutableMapOf<String, TraitFactory<out Trait>>().apply {
      // A duplicate traitId replaces the earlier factory but keeps its original insertion
      // position.
      traits.forEach { put(it.factory.traitId, it) }
    }

  private val deviceTypeFactories =
    mutableMapOf<String, DeviceTypeFactory<out DeviceType>>().apply {
      types.forEach { put(it.internalFactory.typeId, it) }
    }

  internal fun findTraitFactory(traitId: String): TraitFactory<out Trait> {
    // Any key that prefixes traitId matches; mutableMapOf keeps insertion order, so with keys "x"
    // then "xy", ID "xyz" resolves to the "x" factory.
    val matchingTraitFactories = traitFactories.filter { traitId.startsWith(it.key) }
    return matchingTraitFactories.entries.firstNotNullOfOrNull { it.value }
      ?: throw HomeException.notFound("Trait not found: $traitId")
  }

  public fun findTraitFactoryOrNull(traitId: String): TraitFactory<out Trait>? {
    return try {
      findTraitFactory(traitId)
    } catch (e: HomeException) {
      null
    }
  }

  internal fun findDeviceTypeFactory(typeId: String): DeviceTypeFactory<out DeviceType> {
    val matchingDeviceTypeFactories = deviceTypeFactories.filter { typeId.startsWith(it.key) }
    return matchingDeviceTypeFactories.entries.firstNotNullOfOrNull { it.value }
      ?: throw HomeException.notFound("Device type not found: $typeId")
  }

  public fun findDeviceTypeFactoryOrNull(typeId: String): DeviceTypeFactory<out DeviceType>? {
    return try {
      findDeviceTypeFactory(typeId)
    } catch (e: HomeException) {
      null
    }
  }
}
