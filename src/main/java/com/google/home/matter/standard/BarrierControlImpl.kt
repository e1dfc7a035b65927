/*
 * Wraps a Barrier Control attribute snapshot as a trait and lets callers change attributes through
 * update. Update copies the current attributes into a mutable set and applies the caller's block.
 * It then hands back a new instance before writing the changes to the device. Equality and hashing
 * cover metadata and attributes only.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class BarrierControlImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BarrierControlTrait.Attributes,
) : MatterTraitImpl(metadata, client), BarrierControl, BarrierControlTrait.Attributes by attributes,
  Updatable<BarrierControl, BarrierControlTrait.MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (BarrierControl) -> Unit,
    init: BarrierControlTrait.MutableAttributes.() -> Unit,
  ): BarrierControl {
    BarrierControlTrait.MutableAttributes(attributes).apply {
      init()
      val cloned = BarrierControlImpl(metadata, client, this)
      // This runs before the write, so the caller sees the new values even if writeAttributes then
      // throws.
      optimisticReturn(cloned)
      writeAttributes(BarrierControlTrait.MutableAttributes.Adapter, this, useTimedInteraction = false)
      return cloned
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is BarrierControlImpl) {
      return false
    }

    if (this.metadata != other.metadata) {
      return false
    }
    if (this.attributes != other.attributes) {
      return false
    }

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
