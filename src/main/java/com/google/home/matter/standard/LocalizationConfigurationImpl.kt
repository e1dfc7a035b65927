/*
 * Wraps a Matter localization-configuration trait around a MatterTraitClient, answering attribute
 * reads by delegating to an immutable attributes snapshot. The only way to change values is
 * update: it copies the snapshot, applies the caller's block, builds a new instance, hands it to
 * the optimistic callback and then writes the attributes to the device. Equality and hashing
 * compare metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class LocalizationConfigurationImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: LocalizationConfigurationTrait.Attributes) : MatterTraitImpl(metadata, client),
    LocalizationConfiguration,
    LocalizationConfigurationTrait.Attributes by attributes,
    Updatable<LocalizationConfiguration, LocalizationConfigurationTrait.MutableAttributes> {

  /**
   * The callback runs before the write, so if writeAttributes throws, the caller has already seen
   * values that never reached the device.
   */
  override suspend fun update(optimisticReturn: (LocalizationConfiguration) -> Unit, init: LocalizationConfigurationTrait.MutableAttributes.() -> Unit): LocalizationConfiguration {
    val newAttributes = LocalizationConfigurationTrait.MutableAttributes(attributes)
    newAttributes.init()
        val result : LocalizationConfiguration = LocalizationConfigurationImpl(metadata, client, newAttributes)
        optimisticReturn.invoke(result)
    writeAttributes(LocalizationConfigurationTrait.MutableAttributes.Adapter, newAttributes, false)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LocalizationConfigurationImpl) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    if (attributes != other.attributes) {
      return false
    }
    return true
  }

  /**
   * The client is ignored here and in equals, keeping the two consistent.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return "$attributes"
  }
}
