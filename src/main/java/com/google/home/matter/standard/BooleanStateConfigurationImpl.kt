package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.BooleanStateConfigurationTrait.MutableAttributes

/** This cluster provides an interface for configuring and controlling the functionality of a
 * [BooleanState] cluster.
 */
public class BooleanStateConfigurationImpl(
  public override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: BooleanStateConfigurationTrait.Attributes,
) : MatterTraitImpl(metadata, client), BooleanStateConfiguration,
    BooleanStateConfigurationTrait.Attributes by attributes,
    Updatable<BooleanStateConfiguration, MutableAttributes> {

  /** Updates the boolean state configuration trait. */
  public override suspend fun update(
    optimisticReturn: (BooleanStateConfiguration) -> Unit,
    init: MutableAttributes.() -> Unit
  ): BooleanStateConfiguration {
    val current = this.attributes
    // The current attributes stay untouched; only the copy takes the changes from init.
    val mutableAttributes = MutableAttributes(current)
    mutableAttributes.init()
    val updated = BooleanStateConfigurationImpl(metadata, client, mutableAttributes)
    // The optimistic value is handed out before writeAttributes runs, so it may show values the
    // device never accepted.
    optimisticReturn(updated)
    // Only the edited copy is written, and the updated instance is returned even though no fresh
    // read follows.
    writeAttributes(MutableAttributes.ADAPTER, mutableAttributes, false)
    return updated
  }

  /**
   * Two [BooleanStateConfigurationImpl]'s are equal if they have the same metadata and attributes.
   *
   * Do not compare [client]s when determining equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BooleanStateConfigurationImpl) return false
    if (metadata != other.metadata) return false
    // Metadata and attributes decide equality; the client never does.
    return attributes == other.attributes
  }

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
