/*
 * Wraps a laundry dryer controls attribute snapshot as an updatable trait object, delegating
 * attribute reads to the wrapped instance. Updates never change the current object; each produces
 * a new instance holding the edited copy.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class LaundryDryerControlsImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: LaundryDryerControlsTrait.Attributes
) :
  MatterTraitImpl(metadata, client),
  LaundryDryerControls,
  LaundryDryerControlsTrait.Attributes by attributes,
  Updatable<LaundryDryerControls, LaundryDryerControlsTrait.MutableAttributes> {

  /**
   * Copies the current attributes into a mutable set, applies init, and wraps the result in a new
   * instance with the same metadata and client. The caller receives that instance through
   * optimisticReturn before the write starts, so it sees the new values even if writeAttributes
   * later throws.
   */
  override suspend fun update(
    optimisticReturn: (LaundryDryerControls) -> Unit,
    init: LaundryDryerControlsTrait.MutableAttributes.() -> Unit
  ): LaundryDryerControls {
    val mutableAttributes = LaundryDryerControlsTrait.MutableAttributes(attributes)
    mutableAttributes.init()
    val response = LaundryDryerControlsImpl(metadata, client, mutableAttributes)
    optimisticReturn(response)
    // Writes the edited attributes through the MutableAttributes adapter after the optimistic
    // callback; the returned object is the same one passed to that callback.
    writeAttributes(LaundryDryerControlsTrait.MutableAttributes.adapter, mutableAttributes, false)
    return response
  }

  override fun toString(): String {
    return attributes.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another LaundryDryerControlsImpl can be equal; the client is left out of the
    // comparison.
    if (other !is LaundryDryerControlsImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
