/*
 * Represents one Binding trait as its metadata plus an attribute snapshot, with attribute reads
 * delegated to that snapshot. update copies the snapshot into MutableAttributes, runs the caller's
 * init block on the copy, wraps it in a new instance and writes it through the inherited
 * writeAttributes, leaving the current instance unchanged.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.BindingTrait.MutableAttributes

public class BindingImpl(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BindingTrait.Attributes,
) : MatterTraitImpl(metadata, client), Binding, BindingTrait.Attributes by attributes,
    Updatable<Binding, MutableAttributes> {

  /** Updates the binding trait. */
  public override suspend fun update(
    optimisticReturn: (Binding) -> Unit,
    init: MutableAttributes.() -> Unit
  ): Binding {
    val current = this.attributes
    val mutableAttributes = MutableAttributes(current)
    mutableAttributes.init()
    val updated = BindingImpl(metadata, client, mutableAttributes)
    // Runs before the write, so the caller sees the new value even if writeAttributes then throws.
    optimisticReturn(updated)
    writeAttributes(MutableAttributes.ADAPTER, mutableAttributes, false)
    return updated
  }

  /**
   * Two [BindingImpl]'s are equal if they have the same metadata and attributes.
   *
   * Do not compare [client]s when determining equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BindingImpl) return false
    if (metadata != other.metadata) return false
    return attributes == other.attributes
  }

  /**
   * Combines only the fields that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
