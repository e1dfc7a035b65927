/*
 * Defines the Matter device type built from the Identify, BooleanState and
 * BooleanStateConfiguration traits. The private factory registers the type's ID and trait
 * factories. When given the traits found for a device, it builds metadata from those present and
 * wraps each trait in StandardTraits. The device's traits set and its equality are then derived
 * from that holder.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Represents a Water Freeze Detector in the Home Graph. */
public class WaterFreezeDetectorDevice(
    override val metadata: Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Public entry point: the companion is the DeviceTypeFactory backed by Factory, and the factory
   * property below returns it.
   */
  public companion object : DeviceTypeFactory<WaterFreezeDetectorDevice>(Factory)

  private object Factory : MatterDeviceTypeFactory<WaterFreezeDetectorDevice>(
      Id("home.matter.0000.types.0041"),
      listOf(
      Identify,
      BooleanState,
      BooleanStateConfiguration,
      ),
    ) {
    /**
     * Each trait may be missing from the map, so findTrait results are nullable; listOfNotNull
     * passes only the found ones to metadataBuilder, while StandardTraits keeps the nulls.
     */
    override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ) = WaterFreezeDetectorDevice(
        metadata =
            metadataBuilder(
                listOfNotNull(
                traits.findTrait(Identify),
                traits.findTrait(BooleanState),
                traits.findTrait(BooleanStateConfiguration),
                )
            ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits =
            StandardTraits(
                identify = traits.findTrait(Identify),
                booleanState = traits.findTrait(BooleanState),
                booleanStateConfiguration = traits.findTrait(BooleanStateConfiguration),
            ),
    )
  }

  override val factory: DeviceTypeFactory<WaterFreezeDetectorDevice> = Companion

  /**
   * Recomputed on each access; absent traits are dropped, so a device with only Identify yields a
   * one-element set.
   */
  public override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.identify,
        standardTraits.booleanState,
        standardTraits.booleanStateConfiguration,
      )

  public class StandardTraits(
    public val identify: Identify?,
    public val booleanState: BooleanState?,
    public val booleanStateConfiguration: BooleanStateConfiguration?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (booleanState != other.booleanState) return false
      if (booleanStateConfiguration != other.booleanStateConfiguration) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // Hashes are summed rather than mixed by position, and a null trait adds 0, so all-null
      // traits give 1.
      result += identify.hashCode()
      result += booleanState.hashCode()
      result += booleanStateConfiguration.hashCode()
      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,booleanState=$booleanState," +
        "booleanStateConfiguration=$booleanStateConfiguration,)"
  }

  override fun equals(other: Any?): Boolean {
    // The superclass check runs first, so two devices must already be equal at the DeviceType
    // level before traits and metadata are compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is WaterFreezeDetectorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Uses only standardTraits, a subset of what equals compares, so equal devices still hash alike.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "WaterFreezeDetectorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify}," +
      "booleanState=${standardTraits.booleanState}," +
      "booleanStateConfiguration=${standardTraits.booleanStateConfiguration},),)"
}
