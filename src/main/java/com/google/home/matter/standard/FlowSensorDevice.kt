/*
 * A device type built from two optional traits, identify and flowMeasurement. The private Factory
 * registers under its Id with the Identify and FlowMeasurement trait factories. createDeviceType
 * picks these traits out of the supplied map, builds metadata from those that exist, and wraps
 * them in StandardTraits. Equality depends on super.equals, standardTraits and metadata, while the
 * hash depends on standardTraits only.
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

class FlowSensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Points to the companion, which delegates to Factory.
   */
  override val factory: DeviceTypeFactory<FlowSensorDevice> = Companion

  /**
   * Recomputed on each access. Missing traits are dropped, so the set holds zero, one or two
   * members.
   */
  override val traits: Set<Trait> get() =
    setOfNotNull(standardTraits.identify, standardTraits.flowMeasurement)

  /**
   * super.equals is checked before the identity shortcut, so it must hold even for the same
   * instance.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is FlowSensorDevice) {
      return false
    }

    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  /**
   * Metadata is left out of the hash. This stays consistent with equals, because equal devices
   * always share equal standardTraits.
   */
  override fun hashCode(): Int {
    var result = standardTraits.hashCode()
    return result + 1
  }

  override fun toString(): String =
    buildString {
      append("FlowSensorDevice")
      append("(metadata=")
      append(metadata)
      append(",")
      append("standardTraits=")
      append(standardTraits)
      append("(identify=")
      append(standardTraits.identify)
      append(",flowMeasurement=")
      append(standardTraits.flowMeasurement)
      append(",),)")
    }

  public companion object : DeviceTypeFactory<FlowSensorDevice>(Factory) {}

  public class StandardTraits(
    val identify: Identify?,
    val flowMeasurement: FlowMeasurement?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (identify != other.identify) {
        return false
      }
      if (flowMeasurement != other.flowMeasurement) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      // Adds the two hashes plus 1. When both traits are null, the result is 1.
      result = result + 1 + (flowMeasurement?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      buildString {
        append("StandardTraits")
        append("(identify=")
        append(identify)
        append(",")
        append("flowMeasurement=")
        append(flowMeasurement)
        append(",)")
      }
  }

  private object Factory :
    MatterDeviceTypeFactory<FlowSensorDevice>(
      Id("home.matter.0000.types.0306"),
      listOf(
          Identify,
          FlowMeasurement,
        ),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): FlowSensorDevice {
      // The metadata builder receives only the traits that were found, while StandardTraits keeps
      // nulls for the missing ones.
      val agTraits =
        listOfNotNull(
          traits.findTrait(Identify),
          traits.findTrait(FlowMeasurement),
        )
      val standardTraits =
        StandardTraits(
          traits.findTrait(Identify),
          traits.findTrait(FlowMeasurement),
        )

      return FlowSensorDevice(
        metadata = metadataBuilder(agTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = standardTraits,
      )
    }
  }
}
