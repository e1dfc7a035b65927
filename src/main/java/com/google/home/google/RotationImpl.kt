/*
 * Exposes a rotation trait that hands metadata and the Matter client to MatterTraitImpl and
 * answers every attribute getter from the attributes object given at construction. Each getter
 * returns the delegate's value as is, so a null degrees range or a null angle reaches callers
 * unchanged. Equality and hashing use metadata and attributes but not the client, and toString
 * prints the attribute values only.
 */
package com.google.home.google

import com.google.home.Trait.TraitMetadata
import com.google.home.google.RotationTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class RotationImpl(
  metadata: TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : Rotation, Attributes, MatterTraitImpl(metadata, client) {

  override val metadata: TraitMetadata = metadata

  override fun clusterRevision(): Short {
    return attributes.clusterRevision()
  }

  override fun attributeList(): List<UInt> {
    return attributes.attributeList()
  }

  override fun generatedCommandList(): List<UInt> {
    return attributes.generatedCommandList()
  }

  override fun acceptedCommandList(): List<UInt> {
    return attributes.acceptedCommandList()
  }

  /**
   * Returns the feature object from attributes as is, without checking which features are set.
   */
  override fun featureMap(): RotationTrait.RotationFeature {
    return attributes.featureMap()
  }

  /**
   * No default range is substituted here; a null from attributes is returned as null.
   */
  public override fun degreesRange(): RotationTrait.RotationDegreesRange? {
    return attributes.degreesRange()
  }

  public override fun stepDegrees(): Float? {
    return attributes.stepDegrees()
  }

  public override fun currentDegrees(): Float? {
    return attributes.currentDegrees()
  }

  public override fun targetDegrees(): Float? {
    return attributes.targetDegrees()
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RotationImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Combined as 31 times the metadata hash plus the attributes hash, using the two fields equals
   * compares.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  public override fun toString(): String {
    return attributes.toString()
  }
}
