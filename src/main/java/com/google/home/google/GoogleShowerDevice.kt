/*
 * Builds a shower device object from up to five optional traits: three standard Matter traits and
 * two extended ones. A private factory, reached through the companion, is tied to one device type
 * id and a list of accepted trait factories. createDeviceType looks up each trait in the supplied
 * map, passes the ones present to the metadata builder, and splits all five into two holder
 * objects. Those holders then drive equality, hashing and text output, and the traits property
 * flattens them back into one set.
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
import com.google.home.matter.standard.OperationalState
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

/**
 * A shower device
 *
 * Matter type(s):
 * - home.matter.6006.types.013d
 */
class GoogleShowerDevice
/**
 * Internal, so code outside this module cannot call this constructor directly.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /** Returns the [GoogleShowerDevice] [DeviceTypeFactory] instance. */
  override val factory: DeviceTypeFactory<GoogleShowerDevice> = Companion

  // Rebuilt on every read, and setOfNotNull drops absent traits; a device holding only
  // temperatureMeasurement returns a one-element set.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedTemperatureControl,
        googleTraits.extendedOperationalState,
        standardTraits.temperatureControl,
        standardTraits.temperatureMeasurement,
        standardTraits.operationalState,
      )

  override fun equals(other: Any?): Boolean {
    // The base-class comparison runs before the identity shortcut, so a false from super decides
    // the result even for the same instance.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleShowerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  // Metadata is left out, but equals requires equal holders, so equal devices still hash alike;
  // the hash is 1 plus the two holder hashes.
  override fun hashCode(): Int {
    return 1 + googleTraits.hashCode() + standardTraits.hashCode()
  }

  override fun toString(): String {
    // Prints each holder's own toString and then repeats its fields in parentheses, so those
    // values appear twice.
    return "GoogleShowerDevice(metadata=${metadata}" +
      ",googleTraits=${googleTraits}" +
      "(extendedTemperatureControl=${googleTraits.extendedTemperatureControl}" +
      ",extendedOperationalState=${googleTraits.extendedOperationalState}" +
      ",)" +
      ",standardTraits=${standardTraits}" +
      "(temperatureControl=${standardTraits.temperatureControl}" +
      ",temperatureMeasurement=${standardTraits.temperatureMeasurement}" +
      ",operationalState=${standardTraits.operationalState}" +
      ",)" +
      ",)"
  }

  // The companion hands all work to Factory, and it is the object that the factory property
  // returns.
  companion object : DeviceTypeFactory<GoogleShowerDevice>(Factory)

  // The id and the list of five trait factories are what MatterDeviceTypeFactory is given for this
  // device type.
  private object Factory :
    MatterDeviceTypeFactory<GoogleShowerDevice>(
      Id("home.matter.6006.types.013d"),
      listOf(
          TemperatureControl,
          TemperatureMeasurement,
          ExtendedTemperatureControl,
          OperationalState,
          ExtendedOperationalState,
        ),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleShowerDevice {
      // Absent traits are dropped here, so metadata is built only from traits that were found, in
      // the order listed.
      val instantiableTraits =
        listOfNotNull(
          traits.findTrait(TemperatureControl),
          traits.findTrait(TemperatureMeasurement),
          traits.findTrait(ExtendedTemperatureControl),
          traits.findTrait(OperationalState),
          traits.findTrait(ExtendedOperationalState),
        )
      // Missing traits stay null in the holder instead of being dropped.
      val googleTraits =
        GoogleTraits(
          extendedTemperatureControl = traits.findTrait(ExtendedTemperatureControl),
          extendedOperationalState = traits.findTrait(ExtendedOperationalState),
        )
      val standardTraits =
        StandardTraits(
          temperatureControl = traits.findTrait(TemperatureControl),
          temperatureMeasurement = traits.findTrait(TemperatureMeasurement),
          operationalState = traits.findTrait(OperationalState),
        )
      return GoogleShowerDevice(
        metadata = metadataBuilder(instantiableTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }

  // Holds the standard Matter traits, any of which may be null when the device does not report it.
  class StandardTraits(
    val temperatureControl: TemperatureControl?,
    val temperatureMeasurement: TemperatureMeasurement?,
    val operationalState: OperationalState?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      if (operationalState != other.operationalState) return false

      return true
    }

    override fun hashCode(): Int {
      // A null trait adds 0, so a holder with all three traits null hashes to 1.
      return 1 +
        (temperatureControl?.hashCode() ?: 0) +
        (temperatureMeasurement?.hashCode() ?: 0) +
        (operationalState?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(temperatureControl=${temperatureControl}" +
        ",temperatureMeasurement=${temperatureMeasurement}" +
        ",operationalState=${operationalState}" +
        ",)"
    }
  }

  // Holds the extended traits, each nullable, and is compared field by field in equals.
  class GoogleTraits(
    val extendedTemperatureControl: ExtendedTemperatureControl?,
    val extendedOperationalState: ExtendedOperationalState?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedTemperatureControl != other.extendedTemperatureControl) return false
      if (extendedOperationalState != other.extendedOperationalState) return false

      return true
    }

    override fun hashCode(): Int {
      // Same scheme as StandardTraits: with one trait hashing to 5 and the other null, the result
      // is 6.
      return 1 + (extendedTemperatureControl?.hashCode() ?: 0) + (extendedOperationalState?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "GoogleTraits(extendedTemperatureControl=${extendedTemperatureControl}" +
        ",extendedOperationalState=${extendedOperationalState}" +
        ",)"
    }
  }
}
