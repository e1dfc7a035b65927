/*
 * Wraps Setup attribute values as a trait backed by a Matter client. Attribute properties delegate
 * to the supplied SetupTrait.Attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class SetupImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: SetupTrait.Attributes) :
    MatterTraitImpl(metadata, client),
    Setup,
    SetupTrait.Attributes by attributes {
    /**
     * Two instances are equal when metadata and attributes match, even with different clients.
     * toString shows only the attributes' own text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false
        return true
    }

    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    override fun toString(): String = attributes.toString()
}
