/*
 * Wraps user-label trait attributes together with trait metadata and a Matter client, and answers
 * attribute reads by delegating to the held attributes object. The update method copies the
 * attributes, applies the caller's block to the copy, builds a new instance, hands it to the
 * optimistic callback, then writes the copy through the client. Equality and hashing depend only
 * on metadata and attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class UserLabelImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: UserLabelTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  UserLabel,
  UserLabelTrait.Attributes by attributes,
  Updatable<UserLabel, UserLabelTrait.MutableAttributes> {

  /**
   * Updates a copy of the attributes of this object and writes it through the client. Returns a new
   * instance of the object.
   */
  override suspend fun update(
    optimisticReturn: (UserLabel) -> Unit,
    init: UserLabelTrait.MutableAttributes.() -> Unit,
  ): UserLabel {
    // The caller's block changes only the copy, leaving this instance's attributes as they were.
    val newAttributes = UserLabelTrait.MutableAttributes(attributes).apply(init)
    val newObj =
      UserLabelImpl(
        metadata = metadata,
        client = client,
        attributes = newAttributes,
      )
    // The callback gets the new instance before the write, so it sees the changed values even if
    // the write suspends or fails.
    optimisticReturn(newObj)

    writeAttributes(UserLabelTrait.MutableAttributes.adapter, newAttributes, false)

    return newObj
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserLabelImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  // Combines the same fields that equals compares, keeping equal instances on the same hash; the
  // client is excluded.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // This local shadows the field, and the text omits the metadata.
    val attributes = attributes.toString()
    return attributes
  }
}
