/*
 * Presents the Routine cluster's attribute values as a trait bound to a Matter client. Each
 * attribute property is served by delegation to the given Attributes object.
 */
package com.google.home.google

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

internal class RoutineImpl(override val metadata: Trait.TraitMetadata, client: MatterTraitClient, private val attributes: RoutineTrait.Attributes) :
    MatterTraitImpl(metadata, client),
    Routine,
    RoutineTrait.Attributes by attributes {
    /**
     * Only metadata and attributes are compared, so two instances with different clients but equal
     * values are equal, and hashCode uses the same two parts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoutineImpl) return false

        if (metadata != other.metadata) return false
        if (attributes != other.attributes) return false
        return true
    }

    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    override fun toString(): String = attributes.toString()
}
