/*
 * Exposes a decoded Refrigerator Alarm attribute snapshot as a trait object. Attribute reads are
 * delegated to the given Attributes, and metadata and client go to MatterTraitImpl. Equality and
 * hashing combine metadata with the attributes, and the text form is the attributes' own.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl
import com.google.home.matter.standard.RefrigeratorAlarmTrait.Attributes

/** Refrigerator Alarm trait whose attribute values are taken from the given [Attributes]. */
public class RefrigeratorAlarmImpl
internal constructor(
  metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : MatterTraitImpl(metadata, client), RefrigeratorAlarm, Attributes by attributes {

  private val traitMetadata = metadata

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RefrigeratorAlarmImpl) return false
    // The client is not compared, so two wrappers with equal metadata and attributes are equal
    // whichever client each holds.
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  override fun hashCode(): Int {
    var result = metadata.hashCode()
    result = 31 * result + attributes.hashCode()
    return result
  }

  override val metadata: Trait.TraitMetadata
    get() = traitMetadata

  override fun toString(): String = attributes.toString()
}
