/*
 * Exposes the Assistant trait by pairing MatterTraitImpl's client plumbing with an attributes
 * object that its members are delegated to.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Impl for the Assistant.
 */
internal class AssistantImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient,
  private val attributes: AssistantTrait.Attributes) : MatterTraitImpl(metadata, client),
    Assistant,
    AssistantTrait.Attributes by attributes {
  /**
   * Equality ignores the client and compares only metadata and attributes; hashCode combines the
   * same two fields, so the two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AssistantImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()
}
