/*
 * Exposes Scene attribute values as a trait on a Matter client. Attribute properties are forwarded
 * to the supplied SceneTrait.Attributes.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class SceneImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: SceneTrait.Attributes) :
    MatterTraitImpl(metadata, client),
    Scene,
    SceneTrait.Attributes by attributes {
    /**
     * The client plays no part here: equality needs matching metadata and attributes, and hashCode
     * combines those two as 31 times the metadata hash plus the attributes hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SceneImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false
        return true
    }

    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    override fun toString(): String = attributes.toString()
}
