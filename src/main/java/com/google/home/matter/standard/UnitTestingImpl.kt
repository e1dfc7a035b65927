/*
 * Wraps unit-testing trait attributes together with trait metadata and a Matter client, and
 * answers attribute reads by delegating to the held attributes object. The update method copies
 * the attributes, applies the caller's changes to the copy, builds a new instance from it, passes
 * that instance to the optimistic callback, then writes the copy through the client. Equality and
 * hashing rest on metadata and attributes only.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class UnitTestingImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: UnitTestingTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  UnitTesting,
  UnitTestingTrait.Attributes by attributes,
  Updatable<UnitTesting, UnitTestingTrait.MutableAttributes> {

  /**
   * Updates a copy of the attributes of this object and writes it through the client. Returns a new
   * instance of the object.
   */
  override suspend fun update(
    optimisticReturn: (UnitTesting) -> Unit,
    init: UnitTestingTrait.MutableAttributes.() -> Unit,
  ): UnitTesting {
    // The init block mutates only this copy, so the current instance's attributes stay as they
    // were.
    val newAttributes = UnitTestingTrait.MutableAttributes(attributes).apply(init)
    val newObj =
      UnitTestingImpl(
        metadata = metadata,
        client = client,
        attributes = newAttributes,
      )
    // The callback receives the new instance before the write is attempted, so it sees the changed
    // values even if the write suspends or fails.
    optimisticReturn(newObj)

    writeAttributes(UnitTestingTrait.MutableAttributes.adapter, newAttributes, true)

    return newObj
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnitTestingImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  // Uses the same two fields as equals, so equal instances share a hash; the client is not part of
  // either.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // This local shadows the field, and the result omits the metadata.
    val attributes = attributes.toString()
    return attributes
  }
}
