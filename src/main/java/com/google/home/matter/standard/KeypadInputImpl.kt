/*
 * Wraps a keypad input attribute snapshot as a trait object by delegating every attribute property
 * to the attributes instance. toString shows only the attributes, while equality and hashing
 * combine metadata with the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

class KeypadInputImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: KeypadInputTrait.Attributes
) : MatterTraitImpl(metadata, client), KeypadInput, KeypadInputTrait.Attributes by attributes {
  override fun toString(): String {
    return attributes.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only another KeypadInputImpl can be equal; the client is not compared.
    if (other !is KeypadInputImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
