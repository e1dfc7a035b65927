/*
 * Binds SelfTest attribute values to a Matter client as a trait. Each attribute read is forwarded
 * to the given attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class SelfTestImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: SelfTestTrait.Attributes) :
    MatterTraitImpl(metadata, client),
    SelfTest,
    SelfTestTrait.Attributes by attributes {
    /**
     * Equality ignores the client and checks only metadata and attributes. hashCode matches this
     * by combining the same two values with multiplier 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfTestImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false
        return true
    }

    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    override fun toString(): String = attributes.toString()
}
