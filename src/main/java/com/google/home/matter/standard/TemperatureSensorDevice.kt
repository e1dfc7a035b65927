/*
 * Builds a temperature sensor device type from two nullable traits, Identify and
 * TemperatureMeasurement. The private Factory, exposed through the companion, looks each trait up
 * in the supplied map and wraps them in StandardTraits. It then asks metadataBuilder for metadata
 * built from the traits it found. The traits property, equality and hashing all derive from that
 * one StandardTraits instance.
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

public class TemperatureSensorDevice public constructor(
  public override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public class StandardTraits(
    public val identify: Identify?,
    public val temperatureMeasurement: TemperatureMeasurement?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (identify != other.identify) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      // Summing instead of multiplying makes the hash independent of field order; for example, two
      // null traits give 1.
      result += (identify?.hashCode() ?: 0)
      result += (temperatureMeasurement?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return buildString {
        append("StandardTraits")
        append("(identify=")
        append(identify)
        append(",temperatureMeasurement=")
        append(temperatureMeasurement)
        append(",)")
      }
    }
  }

  public override val factory: DeviceTypeFactory<TemperatureSensorDevice> = TemperatureSensorDevice

  /**
   * setOfNotNull drops absent traits, so the set holds zero, one or two traits.
   */
  public override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.identify, standardTraits.temperatureMeasurement)

  public override fun equals(other: Any?): Boolean {
    // super.equals must agree before standardTraits and metadata are compared at all.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is TemperatureSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  /**
   * Hashes only standardTraits, which equals also compares, so equal devices keep equal hashes.
   */
  public override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  public override fun toString(): String {
    return buildString {
      append("TemperatureSensorDevice")
      append("(metadata=")
      append(metadata)
      append(",standardTraits=")
      append(standardTraits)
      // The trait fields are printed again after the output of standardTraits' own toString.
      append("(identify=")
      append(standardTraits.identify)
      append(",temperatureMeasurement=")
      append(standardTraits.temperatureMeasurement)
      append(",),)")
    }
  }

  /**
   * The companion lets the class name serve as its factory, which the factory property above
   * relies on; all of the work is delegated to Factory.
   */
  public companion object : DeviceTypeFactory<TemperatureSensorDevice>(Factory)

  private object Factory : MatterDeviceTypeFactory<TemperatureSensorDevice>(Id("home.matter.0000.types.0302"), listOf(
      Identify, TemperatureMeasurement)) {
    public override fun createDeviceType(traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> DeviceType.Metadata, traitProvider: TraitProvider,
        eventProvider: HasEvents): TemperatureSensorDevice {
      // Missing traits are filtered out, so metadataBuilder receives only the traits found in the
      // map.
      val mandatoryTraits = listOfNotNull(traits.findTrait(Identify), traits.findTrait(TemperatureMeasurement))

      val standardTraits = StandardTraits(identify = traits.findTrait(Identify), temperatureMeasurement =
          traits.findTrait(TemperatureMeasurement))
      val metadata = metadataBuilder(mandatoryTraits)

      return TemperatureSensorDevice(metadata, traitProvider, eventProvider, standardTraits)
    }
  }
}
