/*
 * Wraps a snapshot of occupancy-sensing attributes as a trait bound to a client, and forwards
 * every attribute read to that snapshot. update builds an edited copy, hands it to the caller and
 * then writes it through the client. Equality and hashing use metadata plus attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class OccupancySensingImpl internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: OccupancySensingTrait.Attributes,
) : MatterTraitImpl(metadata, client),
  OccupancySensing,
  OccupancySensingTrait.Attributes by attributes,
  Updatable<OccupancySensing, OccupancySensingTrait.MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (OccupancySensing) -> Unit,
    init: OccupancySensingTrait.MutableAttributes.() -> Unit,
  ): OccupancySensing {
    // The init block edits a new MutableAttributes built from the current attributes, so this
    // instance's own attributes reference is never reassigned.
    val mutableAttributes = OccupancySensingTrait.MutableAttributes(attributes).apply(init)
    val optimistic = OccupancySensingImpl(metadata, client, mutableAttributes)
    // The callback sees the edited state before writeAttributes is called; if the write throws,
    // nothing is returned.
    optimisticReturn(optimistic)
    writeAttributes(OccupancySensingTrait.MutableAttributes.adapter, mutableAttributes, false)
    return optimistic
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is OccupancySensingImpl) {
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

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
