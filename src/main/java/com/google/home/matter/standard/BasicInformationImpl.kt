/*
 * Wraps a BasicInformation attribute snapshot as a trait object, and attribute reads go straight
 * to the wrapped attributes. update copies the attributes into a mutable form, applies the
 * caller's block and builds a new instance from the result. It then hands that instance to the
 * optimistic callback and writes the changed attributes through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class BasicInformationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BasicInformationTrait.Attributes,
) :
  BasicInformation,
  MatterTraitImpl(metadata, client),
  BasicInformationTrait.Attributes by attributes,
  Updatable<BasicInformation, BasicInformationTrait.MutableAttributes> {

  override suspend fun update(
    optimisticReturn: (BasicInformation) -> Unit,
    init: BasicInformationTrait.MutableAttributes.() -> Unit,
  ): BasicInformation =
    BasicInformationTrait.MutableAttributes(attributes).let { mutableAttributes ->
      init(mutableAttributes)
      // The callback gets the new instance before writeAttributes is called, so callers see the
      // new values before the write is issued.
      BasicInformationImpl(metadata, client, mutableAttributes).also { optimisticReturn(it) }.also {
        writeAttributes(BasicInformationTrait.MutableAttributes.adapter, mutableAttributes, false)
      }
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is BasicInformationImpl) {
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

  /**
   * Combines the same two fields that equals compares, so equal instances always hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
