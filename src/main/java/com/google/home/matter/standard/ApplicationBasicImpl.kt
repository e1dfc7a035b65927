/*
 * Wraps trait metadata and a client in MatterTraitImpl and answers the application attribute
 * getters by delegating the ApplicationBasicTrait.Attributes members to the supplied attributes
 * object. Equality, hashing and string form depend only on metadata and attributes, so the client
 * plays no part in comparing instances.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Implementation of [ApplicationBasicTrait]
 */
@OptIn(ExperimentalApi::class)
internal class ApplicationBasicImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ApplicationBasicTrait.Attributes,
) : MatterTraitImpl(metadata, client), ApplicationBasic, ApplicationBasicTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApplicationBasicImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  /**
   * Combines the same two fields that equals compares, so equal instances hash alike.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
