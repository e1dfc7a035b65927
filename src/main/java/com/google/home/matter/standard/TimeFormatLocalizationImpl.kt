/*
 * Wraps a Time Format Localization attribute snapshot, delegates reads to it, and supports updates
 * that produce a new instance. An update copies the current attributes into a mutable set and
 * applies the caller's changes. It then passes the new instance to the caller and writes the
 * changed attributes through the client.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Time Format Localization trait that answers attribute reads from [attributes] and can be updated.
 */
internal class TimeFormatLocalizationImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: TimeFormatLocalizationTrait.Attributes
) : MatterTraitImpl(metadata, client), TimeFormatLocalization,
  TimeFormatLocalizationTrait.Attributes by attributes,
  Updatable<TimeFormatLocalization, TimeFormatLocalizationTrait.MutableAttributes> {
  /**
   * Like the hash below, equality compares only metadata and attributes and ignores the client.
   */
  override fun equals(other: Any?): Boolean =
    this === other ||
      (other is TimeFormatLocalizationImpl && metadata == other.metadata && attributes == other.attributes)

  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String = attributes.toString()

  override suspend fun update(
    optimisticReturn: (TimeFormatLocalization) -> Unit,
    init: TimeFormatLocalizationTrait.MutableAttributes.() -> Unit
  ): TimeFormatLocalization {
    // The mutable copy starts from the current snapshot, so any field that init leaves alone keeps
    // its present value, and this instance is not modified.
    val mutableAttributes = TimeFormatLocalizationTrait.MutableAttributes(attributes).apply(init)
    // The optimistic result is also the value returned once the write has completed.
    return TimeFormatLocalizationImpl(metadata, client, mutableAttributes).also {
      // The callback runs before the write, so the caller receives the new value even if
      // writeAttributes later throws.
      optimisticReturn(it)
      writeAttributes(TimeFormatLocalizationTrait.MutableAttributes, mutableAttributes, false)
    }
  }
}
