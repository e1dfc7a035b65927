/*
 * Holds one snapshot of OnOffSwitchConfiguration attribute values and forwards reads of them to
 * the wrapped attributes. Writing goes through update, which builds a new snapshot from a mutable
 * copy and sends only the changed values to the device. Equality compares metadata and attribute
 * values.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of {@link OnOffSwitchConfiguration} trait.
 */
internal class OnOffSwitchConfigurationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OnOffSwitchConfigurationTrait.Attributes,
) : MatterTraitImpl(metadata, client), OnOffSwitchConfiguration,
  OnOffSwitchConfigurationTrait.Attributes by attributes,
  Updatable<OnOffSwitchConfiguration, OnOffSwitchConfigurationTrait.MutableAttributes> {

  /**
   * The caller's callback sees the new snapshot before the write is sent, so it has already run
   * even if writeAttributes throws. The MutableAttributes adapter writes only values set in init,
   * so setting switchActions writes just that attribute.
   */
  override suspend fun update(
    optimisticReturn: (OnOffSwitchConfiguration) -> Unit,
    init: (OnOffSwitchConfigurationTrait.MutableAttributes) -> Unit
  ): OnOffSwitchConfiguration {
    OnOffSwitchConfigurationTrait.MutableAttributes(attributes).also(init).let {
      val updated = OnOffSwitchConfigurationImpl(metadata, client, it)
      optimisticReturn(updated)
      writeAttributes(
        OnOffSwitchConfigurationTrait.MutableAttributes.adapter,
        it,
        useTimedInteraction = false,
      )
      return updated
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is OnOffSwitchConfigurationImpl) {
      return false
    } else if (metadata != other.metadata) {
      return false
    } else if (attributes != other.attributes) {
      return false
    }
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString() = attributes.toString()
}
