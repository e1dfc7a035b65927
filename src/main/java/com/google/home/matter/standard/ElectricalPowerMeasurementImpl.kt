/*
 * Exposes an electrical power measurement attribute snapshot as the trait interface, with every
 * member forwarding to the private attributes object on each call. The class does not implement
 * Updatable and has no update method, so this file offers no write path. Equality and hashing use
 * only metadata and attributes, and toString shows only the attributes.
 */
package com.google.home.matter.standard

import com.google.home.Trait
import com.google.home.matter.MatterTraitClient
import com.google.home.matter.MatterTraitImpl

/**
 * Only code in this module can build an instance; client goes to MatterTraitImpl and is not stored
 * as a property here.
 */
class ElectricalPowerMeasurementImpl
internal constructor(
  override val metadata: Trait.TraitMetadata,
  client: MatterTraitClient,
  private val attributes: ElectricalPowerMeasurementTrait.Attributes
) : MatterTraitImpl(metadata, client), ElectricalPowerMeasurement, ElectricalPowerMeasurementTrait.Attributes{
  // Like every getter below, this reads attributes on each access with no caching.
  override val Bj: Long?
    get() = attributes.Bj

  override val Ff: Long?
    get() = attributes.Ff

  override val Gf: Long?
    get() = attributes.Gf

  override val N0: Long?
    get() = attributes.N0

  override val Nc: Long?
    get() = attributes.Nc

  override val Pd: Long?
    get() = attributes.Pd

  override val Qi: UByte?
    get() = attributes.Qi

  // List-valued members such as S0, X4, d9 and u0 are nullable here, while b, c and d are not.
  override val S0: List<ElectricalPowerMeasurementTrait.MeasurementRangeStruct>?
    get() = attributes.S0

  override val S3: Long?
    get() = attributes.S3

  override val U9: Long?
    get() = attributes.U9

  override val X4: List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>?
    get() = attributes.X4

  override val Y5: Long?
    get() = attributes.Y5

  override val a: Short
    get() = attributes.a

  override val b: List<UInt>
    get() = attributes.b

  override val c: List<UInt>
    get() = attributes.c

  override val c1: Long?
    get() = attributes.c1

  override val d: List<UInt>
    get() = attributes.d

  override val d9: List<ElectricalPowerMeasurementTrait.HarmonicMeasurementStruct>?
    get() = attributes.d9

  override val ee: Long?
    get() = attributes.ee

  // f is non-nullable and typed as ElectricalPowerMeasurementTrait.Feature, and it is forwarded
  // unchanged.
  override val f: ElectricalPowerMeasurementTrait.Feature
    get() = attributes.f

  override val jf: Long?
    get() = attributes.jf

  override val t9: ElectricalPowerMeasurementTrait.PowerModeEnum?
    get() = attributes.t9

  override val u0: List<ElectricalPowerMeasurementTrait.MeasurementAccuracyStruct>?
    get() = attributes.u0

  override val y0: Long?
    get() = attributes.y0

  override fun toString(): String = attributes.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only instances of this exact class can compare equal, because the class is final.
    if (other !is ElectricalPowerMeasurementImpl) return false
    if (metadata != other.metadata) return false
    if (attributes != other.attributes) return false
    return true
  }

  // For example, a metadata hash of 2 and an attributes hash of 5 give 31 * 2 + 5 = 67.
  override fun hashCode(): Int = 31 * metadata.hashCode() + attributes.hashCode()
}
