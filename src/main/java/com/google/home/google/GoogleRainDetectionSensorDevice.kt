/*
 * Models a Matter rain detection sensor whose only trait is BooleanState. The private Factory
 * takes a map of trait factories to traits, picks out BooleanState, builds metadata from what it
 * found and wraps the trait in StandardTraits. The public companion exposes that Factory, and each
 * instance points back to it through factory.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.BooleanState

/**
 * ● `<Rain Detection Sensor Device>`
 *
 ** ● Required traits:
 *     [`Boolean State`]
 *
 */
public class GoogleRainDetectionSensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) :
  DeviceType(traitProvider, eventProvider) {
  /**
   * Rebuilt on every read; setOfNotNull drops a missing BooleanState, so such a device reports an
   * empty set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.booleanState,
      )

  private object Factory :
    MatterDeviceTypeFactory<GoogleRainDetectionSensorDevice>(
      Id("home.matter.6006.types.015f"),
      listOf(BooleanState)
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRainDetectionSensorDevice {
      // The trait may be absent, so listOfNotNull keeps null out of the list handed to
      // metadataBuilder.
      val boolState =
        findTrait(traits, BooleanState)
      val traitList = listOfNotNull(
        boolState
      )
      return GoogleRainDetectionSensorDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        StandardTraits(
          findTrait(traits, BooleanState)
        ),

      )
    }
  }

  override val factory: DeviceTypeFactory<GoogleRainDetectionSensorDevice> = GoogleRainDetectionSensorDevice

  public companion object : DeviceTypeFactory<GoogleRainDetectionSensorDevice>(Factory)

  /**
   * super.equals runs before the identity check, so even the same instance must pass it; after
   * that, the trait holder and metadata must both match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleRainDetectionSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is left out, which stays consistent with equals because equal devices have equal
   * StandardTraits; with no BooleanState, StandardTraits hashes to 1 and the device to 2.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "GoogleRainDetectionSensorDevice(metadata=$metadata,standardTraits=$standardTraits(booleanState=${standardTraits.booleanState},),)"

  public class StandardTraits(public val booleanState: BooleanState?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (booleanState != other.booleanState) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // Kotlin's hashCode on a null reference gives 0, so a missing trait adds nothing.
      result += booleanState.hashCode()
      return result
    }

    override fun toString(): String = "StandardTraits(booleanState=$booleanState,)"
  }
}
