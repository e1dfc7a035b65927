/*
 * Wraps an Identify attribute snapshot with trait metadata and a client, and forwards each
 * attribute getter to that snapshot. Changes go through update, which builds a replacement object
 * rather than reassigning this one. It hands that object to the caller optimistically and then
 * writes the new values through the base class. Equality and hashing use metadata plus the
 * snapshot, and the string form shows the snapshot alone.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The Identify Cluster.
 */
class IdentifyImpl : MatterTraitImpl, Identify,
  IdentifyTrait.Attributes,
  Updatable<Identify, IdentifyTrait.MutableAttributes> {
  private val attributes: IdentifyTrait.Attributes

  constructor(metadata: Trait.TraitMetadata, client: MatterTraitClient, attributes: IdentifyTrait.Attributes) : super(metadata,
        client) {
    this.attributes = attributes
  }

  override suspend fun update(
    optimisticReturn: (Identify) ->
            Unit,
    init: (IdentifyTrait.MutableAttributes) ->
            Unit,
  ): Identify {
    // The caller's init block edits this mutable object, which is built from the current snapshot
    // and becomes the new trait's attributes.
    val newAttributes = IdentifyTrait.MutableAttributes(attributes)
    init(newAttributes)
    // The replacement reuses this instance's metadata and client, so it compares equal to another
    // trait only if the edited attributes match.
    val newTrait = IdentifyImpl(
          metadata = metadata,
          client = client,
          attributes = newAttributes,
        )
    // The optimistic callback runs before the write, so the caller already holds the new trait
    // even if writeAttributes then throws.
    optimisticReturn(newTrait)
    this.writeAttributes(IdentifyTrait.MutableAttributes.Adapter, newAttributes, false)
    return newTrait
  }

  override val identifyTime: UShort?
    get() {
    return attributes.identifyTime
  }

  override val identifyType: IdentifyTrait.IdentifyTypeEnum?
    get() {
    return attributes.identifyType
  }

  override val generatedCommandList: List<UInt>
    get() {
    return attributes.generatedCommandList
  }

  override val acceptedCommandList: List<UInt>
    get() {
    return attributes.acceptedCommandList
  }

  override val attributeList: List<UInt>
    get() {
    return attributes.attributeList
  }

  override val clusterRevision: Short
    get() {
    return attributes.clusterRevision
  }

  override val featureMap: Int
    get() {
    return attributes.featureMap
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IdentifyImpl) return false
    if (this.metadata != other.metadata) return false
    if (this.attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
