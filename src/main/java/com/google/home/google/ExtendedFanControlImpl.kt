/*
 * Exposes fan control attributes as a trait, passing every attribute read to the held attribute
 * set. Changes never touch this instance: update builds a new instance from edited mutable
 * attributes, hands it to the caller, then writes those attributes through the Matter client.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.google.ExtendedFanControlTrait.MutableAttributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ExtendedFanControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ExtendedFanControlTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ExtendedFanControl,
  ExtendedFanControlTrait.Attributes by attributes,
  Updatable<ExtendedFanControl, MutableAttributes> {
  override suspend fun update(
    optimisticReturn: (ExtendedFanControl) -> Unit,
    init: MutableAttributes.() -> Unit,
  ): ExtendedFanControl {
    // Shadows the field, so init edits this mutable set, built from the current attributes, and
    // the held set stays as it was.
    val attributes = MutableAttributes(attributes)
    attributes.init()
    val updated = ExtendedFanControlImpl(metadata, client, attributes)
    // The caller sees the updated trait before the write is sent.
    optimisticReturn(updated)
    // Sent without a timed interaction; if the write throws, update throws after the caller
    // already got the updated instance.
    writeAttributes(MutableAttributes.Adapter, attributes, useTimedInteraction = false)
    return updated
  }

  /**
   * Only metadata and attributes count here and in hashCode; the client is ignored, so instances
   * on different clients can be equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExtendedFanControlImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = "$attributes"
}
