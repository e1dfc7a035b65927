/*
 * Backs the EnergyEvse trait with an immutable attribute snapshot, and attribute reads are
 * delegated straight to that snapshot. An update copies the snapshot into a mutable form and
 * applies the caller's changes. It then hands a new instance to the optimistic callback before
 * writing the attributes through the client. The receiver is never changed; each update returns a
 * fresh instance.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.Updatable
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class EnergyEvseImpl(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: EnergyEvseTrait.Attributes,
) : MatterTraitImpl(metadata = metadata, client = client),
  EnergyEvse,
  EnergyEvseTrait.Attributes by attributes,
  Updatable<EnergyEvse, EnergyEvseTrait.MutableAttributes> {

    override suspend fun update(
      optimisticReturn: (EnergyEvse) -> Unit,
      init: (EnergyEvseTrait.MutableAttributes) -> Unit,
    ): EnergyEvse {
      // Starts from a copy of the current attributes, so only the fields that init sets differ
      // from the present state.
      val newAttributes = EnergyEvseTrait.MutableAttributes(base = attributes).apply(block = init)
      val returnValue =
        EnergyEvseImpl(metadata = metadata, client = client, attributes = newAttributes)
      // Runs before the write, so the caller sees the new state even if writeAttributes later
      // throws.
      optimisticReturn.invoke(returnValue)
      writeAttributes(EnergyEvseTrait.MutableAttributes.ADAPTER, newAttributes, false)

      return returnValue
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EnergyEvseImpl) return false

      if (metadata != other.metadata) return false
      if (attributes != other.attributes) return false

      return true
    }

    /**
     * Combines both fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

    /**
     * Prints only the attributes; the metadata is omitted.
     */
    override fun toString(): String = attributes.toString()
  }
