/*
 * Wraps one snapshot of pump attributes as a trait and delegates every attribute read to it.
 * update builds a changed copy and hands it to the caller before the write is sent. It then writes
 * the copy through the client and returns it.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/** Implementation of PumpConfigurationAndControl. */
public class PumpConfigurationAndControlImpl internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: PumpConfigurationAndControlTrait.Attributes,
) :
  MatterTraitImpl(metadata, client),
  Updatable<PumpConfigurationAndControl, PumpConfigurationAndControlTrait.MutableAttributes>,
  PumpConfigurationAndControlTrait.Attributes by attributes,
  PumpConfigurationAndControl {

  override suspend fun update(optimisticReturn: (PumpConfigurationAndControl) -> Unit, init: PumpConfigurationAndControlTrait.MutableAttributes.() -> Unit): PumpConfigurationAndControl {
    // The initializer still refers to the property, because a local is not in scope in its own
    // initializer; from the next line on, attributes means the mutable copy.
    val attributes = PumpConfigurationAndControlTrait.MutableAttributes(attributes)
                                                              attributes.init()

    val trait = PumpConfigurationAndControlImpl(metadata, client, attributes)
    optimisticReturn(trait)

    writeAttributes(PumpConfigurationAndControlTrait.MutableAttributes.Adapter, attributes, false)
    return trait
  }

/**
 * The client is left out, so two instances with equal metadata and attributes are equal even with
 * different clients.
 */
override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PumpConfigurationAndControlImpl) return false
    return metadata == other.metadata && attributes == other.attributes
  }

override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  override fun toString(): String {
    return attributes.toString()
  }
}
