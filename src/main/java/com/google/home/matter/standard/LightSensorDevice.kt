/*
 * Describes a light sensor device type whose trait set is an optional Identify and an optional
 * IlluminanceMeasurement, kept together in StandardTraits. A private Factory, registered with an
 * id string and the two trait factories, builds each instance from a map of traits discovered on
 * the device. It looks each trait up, builds the metadata from the traits actually present, and
 * passes both to the constructor. The companion wraps that Factory and is what every instance
 * reports as its factory.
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

/** LightSensor [DeviceType] instance. */
class LightSensorDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Every instance returns the same companion object as its factory.
   */
  override val factory: DeviceTypeFactory<LightSensorDevice> = Companion

  /**
   * The set is rebuilt on each access, and setOfNotNull drops absent traits, so a device with
   * neither trait yields an empty set.
   */
  override val traits: Set<Trait> get() =
    setOfNotNull(standardTraits.identify, standardTraits.illuminanceMeasurement)

  /**
   * Returns false whenever the base comparison does, before any of the checks below; after that,
   * type, standardTraits and metadata must all match.
   */
  override fun equals(other: Any?): Boolean {
  if (!super.equals(other)) {
      return false
  }
    if (this === other) {
      return true
    }
    if (other !is LightSensorDevice) {
      return false
    }
    if (this.standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Only standardTraits feeds the hash, so devices that differ just in metadata hash alike while
   * still comparing unequal; for example, a hash value of 5 for standardTraits gives 6.
   */
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    val sb = StringBuilder(256)
    // The traits appear twice: once through StandardTraits.toString and once as the individual
    // identify and illuminanceMeasurement fields.
    sb.append("LightSensorDevice(")
      .append("metadata=")
      .append(metadata)
      .append(',')
      .append("standardTraits=")
      .append(standardTraits.toString())
      .append("(identify=")
      .append(standardTraits.identify)
      .append(",illuminanceMeasurement=")
      .append(standardTraits.illuminanceMeasurement)
      .append(",")
      .append(')')
      .append(',')
      .append(')')
    return sb.toString()
  }

  /**
   * A null field means the device does not carry that trait.
   */
  class StandardTraits (
    val identify: Identify?,
    val illuminanceMeasurement: IlluminanceMeasurement?,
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
      if (illuminanceMeasurement != other.illuminanceMeasurement) {
        return false
      }
      return true
    }

    /**
     * Adding the hashes makes the result independent of field order; a null trait adds 0, so both
     * null gives 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += (identify?.hashCode() ?: 0)
      result += (illuminanceMeasurement?.hashCode() ?: 0)
      return result
    }

    /**
     * A null trait prints as "null", since Kotlin's toString on a nullable receiver returns that
     * text.
     */
    override fun toString(): String {
      val sb = StringBuilder(130)
      sb
        .append("StandardTraits(")
        .append("identify=")
        .append(identify.toString())
        .append(',')
        .append("illuminanceMeasurement=")
        .append(illuminanceMeasurement.toString())
        .append(',')
        .append(')')
      return sb.toString()
    }
  }

  companion object : DeviceTypeFactory<LightSensorDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<LightSensorDevice>(
      Id("home.matter.0000.types.0106"),
      listOf(Identify, IlluminanceMeasurement),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents
    ): LightSensorDevice {
  // findTrait gives null when the map has no entry for that factory.
  val identify : Identify? = traits.findTrait(Identify)
  val illuminanceMeasurement : IlluminanceMeasurement? = traits.findTrait(IlluminanceMeasurement)


      // listOfNotNull keeps only the traits found, so the metadata reflects only what the device
      // has.
      val metadata = metadataBuilder(listOfNotNull(identify, illuminanceMeasurement))
      // Each trait is looked up a second time here rather than reusing the values above.
      val standardTraits = StandardTraits(
        identify = traits.findTrait(Identify),
        illuminanceMeasurement = traits.findTrait(IlluminanceMeasurement),
      )
      return LightSensorDevice(metadata, traitProvider, eventProvider, standardTraits)
    }
  }
}
