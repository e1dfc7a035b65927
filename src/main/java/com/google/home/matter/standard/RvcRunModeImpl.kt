package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * The implementation class for Rvc Run Mode trait.
 *
 * @param metadata The metadata for this trait.
 * @param client The client to interact with Matter devices.
 * @param attributes The Rvc Run Mode attributes.
 */
internal class RvcRunModeImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: RvcRunModeTrait.Attributes,
) : MatterTraitImpl(metadata, client), RvcRunMode,
  RvcRunModeTrait.Attributes by attributes {
  /**
   * Equality depends only on metadata and attributes, so two instances built over different
   * clients compare equal when both match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RvcRunModeImpl) return false

    if (metadata != other.metadata) return false
    // Delegates to the attributes' own equals, so value equality holds only if that type defines
    // it.
    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Only the attributes are printed; metadata and client never appear in the text.
   */
  override fun toString(): String = attributes.toString()
}
