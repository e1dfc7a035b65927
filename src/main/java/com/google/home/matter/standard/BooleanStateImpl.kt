package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** `BooleanState` cluster provides an interface to a boolean state sensor. */
public class BooleanStateImpl(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BooleanStateTrait.Attributes,
) : MatterTraitImpl(metadata, client), BooleanState, BooleanStateTrait.Attributes by attributes {

  /**
   * Two [BooleanStateImpl]'s are equal if they have the same metadata and attributes.
   *
   * Do not compare [client]s when determining equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BooleanStateImpl) return false
    if (metadata != other.metadata) return false
    // The client is ignored, so equal metadata and attributes are enough for two instances to
    // match.
    return attributes == other.attributes
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    // Only the attributes are printed, so two instances with different metadata can print the same
    // text.
    return attributes.toString()
  }
}
