/*
 * Presents an Application Launcher attribute snapshot as a trait. Attribute reads are delegated to
 * the held attributes, while metadata and client go to MatterTraitImpl. Equality and hashing use
 * only metadata and attributes, never the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class ApplicationLauncherImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ApplicationLauncherTrait.Attributes,
) : MatterTraitImpl(metadata, client), ApplicationLauncher, ApplicationLauncherTrait.Attributes by attributes {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ApplicationLauncherImpl) {
      return false
    }

    if (this.metadata != other.metadata) {
      return false
    }
    if (this.attributes != other.attributes) {
      return false
    }

    return true
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attributes, so the metadata does not appear in the text.
   */
  override fun toString(): String = attributes.toString()
}
