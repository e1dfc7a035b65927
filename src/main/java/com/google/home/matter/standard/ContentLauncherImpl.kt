package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** A Matter trait implementation. */
class ContentLauncherImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ContentLauncherTrait.Attributes
) :
  MatterTraitImpl(metadata, client),
  ContentLauncher,
  ContentLauncherTrait.Attributes by attributes {

  /**
   * Only the attributes are printed, so two instances with different metadata can print the same.
   */
  override fun toString() = attributes.toString()

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * The `equals` implementation compares:
   * - class type,
   * - metadata, and
   * - attributes
   */
  override fun equals(other: Any?): Boolean {
    // Identity check first skips the field comparisons when an instance is compared with itself.
    if (this === other) return true

    // Only another ContentLauncherImpl can be equal; the client passed to the superclass is not
    // compared.
    if (other !is ContentLauncherImpl) return false

    if (metadata != other.metadata) return false

    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
