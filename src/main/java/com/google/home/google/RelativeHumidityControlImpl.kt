/*
 * Exposes a relative-humidity trait by handing the metadata and Matter client to MatterTraitImpl
 * and answering every attribute getter from the attributes object passed in. Each getter returns
 * the delegate's value unchanged, nulls included, so any change in what it returns has to come
 * from that object. Equality, hashing and toString also go through metadata and attributes only;
 * the client plays no part in them.
 */
package com.google.home.google

import com.google.home.Trait.TraitMetadata
import com.google.home.google.RelativeHumidityControlTrait.Attributes
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

public class RelativeHumidityControlImpl(
  metadata: TraitMetadata,
  client: MatterTraitClient,
  private val attributes: Attributes,
) : RelativeHumidityControl, Attributes, MatterTraitImpl(metadata, client) {

  /**
   * Holds the same constructor argument that is passed to MatterTraitImpl, so this override and
   * the superclass's copy match.
   */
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

  public override fun featureMap(): Int {
    return attributes.featureMap()
  }

  public override fun relativeHumidity(): UInt? {
    return attributes.relativeHumidity()
  }

  public override fun minRelativeHumidity(): UInt? {
    return attributes.minRelativeHumidity()
  }

  public override fun maxRelativeHumidity(): UInt? {
    return attributes.maxRelativeHumidity()
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RelativeHumidityControlImpl) return false
    if (metadata != other.metadata) return false
    // The client is not compared, so two instances built over different clients are equal when
    // metadata and attributes match.
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Uses the same two fields as equals, so instances that compare equal also hash equal.
   */
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()

  /**
   * Prints only the attribute values; metadata does not appear in the text.
   */
  public override fun toString(): String {
    return attributes.toString()
  }
}
