/*
 * Implements the ModeSelect trait over an attributes snapshot and delegates every attribute read
 * to it. update copies the snapshot into mutable attributes and lets the caller edit them. It then
 * builds a new instance from those attributes and hands it to optimisticReturn before the write.
 * Finally it writes through the client with the MutableAttributes adapter and returns that new
 * instance.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ModeSelectImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ModeSelectTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  ModeSelect,
  ModeSelectTrait.Attributes by attributes,
  Updatable<ModeSelect, ModeSelectTrait.MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (ModeSelect) -> (Unit),
    init: (ModeSelectTrait.MutableAttributes) -> (Unit),
  ): ModeSelect {
    val mutableAttributes = ModeSelectTrait.MutableAttributes(attributes)
    init(mutableAttributes)

    val updatedTrait = ModeSelectImpl(metadata, client, mutableAttributes)
    optimisticReturn(updatedTrait)
    writeAttributes(ModeSelectTrait.MutableAttributes.Adapter, mutableAttributes, false)

    return updatedTrait
  }

  override fun toString(): String {
    return attributes.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ModeSelectImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * The hash mixes metadata and attributes, the same two fields that equals compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
