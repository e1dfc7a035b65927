/*
 * Models a smoke and carbon monoxide alarm device as seven optional traits, split into a Google
 * group and a standard group. The private Factory is registered with a type Id and a list of trait
 * factories. When building a device it looks each trait up in a map, passes the traits it found to
 * a metadata builder, and wraps the same lookups in the two group holders. The companion object is
 * built on Factory.instance, and the factory property returns that companion, so every device
 * reports the same factory. The traits property gathers whichever traits are present into one set.
 * Equality compares both groups and the metadata, while hashing covers only the groups.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.SmokeCoAlarmSettings
import com.google.home.google.SmokeLevelConcentrationMeasurement
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * A SmokeCO Alarm
 *
 * Traits:
 * - [com.google.home.google.SmokeLevelConcentrationMeasurement]
 * - [com.google.home.google.SmokeCoAlarmSettings]
 * - [com.google.home.matter.standard.Identify]
 * - [com.google.home.matter.standard.SmokeCoAlarm]
 * - [com.google.home.matter.standard.TemperatureMeasurement]
 * - [com.google.home.matter.standard.RelativeHumidityMeasurement]
 * - [com.google.home.matter.standard.CarbonMonoxideConcentrationMeasurement]
 */
public class SmokeCOAlarmDevice
/**
 * The constructor is internal, so code outside the module gets instances through the Factory
 * rather than building them directly.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Holds the two Google-namespace traits, and either may be null when the lookup did not yield
  // that trait.
  public class GoogleTraits
  internal constructor(
    val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
    val smokeCoAlarmSettings: SmokeCoAlarmSettings?,
  ) {
    // Compares field by field using nullable equality, so two holders that both lack a trait still
    // count as equal on that field.
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }
      if (smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) {
        return false
      }
      if (smokeCoAlarmSettings != other.smokeCoAlarmSettings) {
        return false
      }
      return true
    }

    // Starts at 1 and adds each field's hash, using 0 for null. For example, a holder with both
    // fields null hashes to 1. Because addition is order-insensitive, swapping values between
    // fields leaves the hash unchanged, but equal holders still always hash alike.
    override fun hashCode(): Int {
      var result = 1
      result += smokeLevelConcentrationMeasurement?.hashCode() ?: 0
      result += smokeCoAlarmSettings?.hashCode() ?: 0
      return result
    }

    // Each field is followed by a comma, including the last, so the text ends in ",)".
    override fun toString(): String =
      "GoogleTraits(smokeLevelConcentrationMeasurement=$smokeLevelConcentrationMeasurement," +
        "smokeCoAlarmSettings=$smokeCoAlarmSettings,)"
  }

  // Holds the five standard traits, each nullable in the same way as GoogleTraits.
  public class StandardTraits
  internal constructor(
    val identify: Identify?,
    val smokeCoAlarm: SmokeCoAlarm?,
    val temperatureMeasurement: TemperatureMeasurement?,
    val relativeHumidityMeasurement: RelativeHumidityMeasurement?,
    val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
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
      if (smokeCoAlarm != other.smokeCoAlarm) {
        return false
      }
      if (temperatureMeasurement != other.temperatureMeasurement) {
        return false
      }
      if (relativeHumidityMeasurement != other.relativeHumidityMeasurement) {
        return false
      }
      if (carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement) {
        return false
      }
      return true
    }

    // Uses the same additive scheme as GoogleTraits, so a holder with all five traits null hashes
    // to 1.
    override fun hashCode(): Int {
      var result = 1
      result += identify?.hashCode() ?: 0
      result += smokeCoAlarm?.hashCode() ?: 0
      result += temperatureMeasurement?.hashCode() ?: 0
      result += relativeHumidityMeasurement?.hashCode() ?: 0
      result += carbonMonoxideConcentrationMeasurement?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
      "StandardTraits(identify=$identify,smokeCoAlarm=$smokeCoAlarm," +
        "temperatureMeasurement=$temperatureMeasurement," +
        "relativeHumidityMeasurement=$relativeHumidityMeasurement," +
        "carbonMonoxideConcentrationMeasurement=$carbonMonoxideConcentrationMeasurement,)"
  }

  // Returns the companion object rather than a new factory, so all devices of this type share one
  // factory.
  override val factory: DeviceTypeFactory<SmokeCOAlarmDevice>
    get() = SmokeCOAlarmDevice

  // The companion is the public factory handle, and it delegates to the single private
  // Factory.instance.
  companion object : DeviceTypeFactory<SmokeCOAlarmDevice>(Factory.instance)

  // The set is rebuilt on every read. Absent traits are skipped, and any traits that are equal
  // collapse into one entry.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.smokeLevelConcentrationMeasurement,
        googleTraits.smokeCoAlarmSettings,
        standardTraits.identify,
        standardTraits.smokeCoAlarm,
        standardTraits.temperatureMeasurement,
        standardTraits.relativeHumidityMeasurement,
        standardTraits.carbonMonoxideConcentrationMeasurement,
      )

  // The superclass check runs first, so a false result there wins even before the identity
  // shortcut. After that, the two trait groups are compared, and the metadata is compared last.
  override fun equals(other: Any?): Boolean {
    when {
      !super.equals(other) -> return false
      this === other -> return true
      other !is SmokeCOAlarmDevice -> return false
      googleTraits != other.googleTraits -> return false
      standardTraits != other.standardTraits -> return false
      other.metadata != metadata -> return false
    }

    return true
  }

  // Metadata and the superclass hash are left out. Devices that differ only in metadata therefore
  // collide, yet equal devices still hash equal.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  // The capacity is only the starting buffer size, and the builder grows past it if needed. For
  // example, with metadata text of 10 characters, Google text of 50 and standard text of 100, the
  // capacity is 407 + 10 + 150 + 600 = 1167.
  override fun toString(): String =
    buildString(capacity = 407 + metadata.toString().length + googleTraits.toString().length * 3 +
      standardTraits.toString().length * 6) {
      append("SmokeCOAlarmDevice(metadata=")
      append(metadata)
      append(",googleTraits=")
      append(googleTraits)
      // The group's own toString has already been appended, so its fields are printed a second
      // time in this bracketed suffix.
      append("(smokeLevelConcentrationMeasurement=")
      append(googleTraits.smokeLevelConcentrationMeasurement)
      append(",smokeCoAlarmSettings=")
      append(googleTraits.smokeCoAlarmSettings)
      append(",),standardTraits=")
      append(standardTraits)
      append("(identify=")
      append(standardTraits.identify)
      append(",smokeCoAlarm=")
      append(standardTraits.smokeCoAlarm)
      append(",temperatureMeasurement=")
      append(standardTraits.temperatureMeasurement)
      append(",relativeHumidityMeasurement=")
      append(standardTraits.relativeHumidityMeasurement)
      append(",carbonMonoxideConcentrationMeasurement=")
      append(standardTraits.carbonMonoxideConcentrationMeasurement)
      append(",),)")
    }

  // The private constructor, together with the companion instance, keeps a single Factory. It is
  // registered with the type Id and with the trait factories it can resolve.
  private class Factory private constructor() :
    MatterDeviceTypeFactory<SmokeCOAlarmDevice>(
      Id("home.matter.0000.types.0076"),
      listOf(
          Identify,
          SmokeCoAlarm,
          TemperatureMeasurement,
          RelativeHumidityMeasurement,
          CarbonMonoxideConcentrationMeasurement,
          SmokeLevelConcentrationMeasurement,
          SmokeCoAlarmSettings,
        ),
    ) {

    /**
     * Looks up each trait factory in the map and builds the metadata from the traits found. It
     * then fills both groups with fresh lookups rather than the local values.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): SmokeCOAlarmDevice {
      val identifyTrait = traits.findTrait(Identify)
      val smokeCoAlarmTrait = traits.findTrait(SmokeCoAlarm)
      val temperatureMeasurementTrait = traits.findTrait(TemperatureMeasurement)
      val relativeHumidityMeasurementTrait = traits.findTrait(RelativeHumidityMeasurement)
      val carbonMonoxideConcentrationMeasurementTrait =
        traits.findTrait(CarbonMonoxideConcentrationMeasurement)
      val smokeLevelConcentrationMeasurementTrait =
        traits.findTrait(SmokeLevelConcentrationMeasurement)
      // The metadata builder receives the found traits in the same order as the factory list
      // above, with null results dropped. For example, a map holding only Identify and
      // SmokeCoAlarm yields a list of those two.
      val metadata =
        metadataBuilder(
          listOfNotNull(
            identifyTrait,
            smokeCoAlarmTrait,
            temperatureMeasurementTrait,
            relativeHumidityMeasurementTrait,
            carbonMonoxideConcentrationMeasurementTrait,
            smokeLevelConcentrationMeasurementTrait,
            traits.findTrait(SmokeCoAlarmSettings),
          )
        )
      return SmokeCOAlarmDevice(
        metadata = metadata,
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits =
          GoogleTraits(
            smokeLevelConcentrationMeasurement = traits.findTrait(SmokeLevelConcentrationMeasurement),
            smokeCoAlarmSettings = traits.findTrait(SmokeCoAlarmSettings),
          ),
        standardTraits =
          StandardTraits(
            identify = traits.findTrait(Identify),
            smokeCoAlarm = traits.findTrait(SmokeCoAlarm),
            temperatureMeasurement = traits.findTrait(TemperatureMeasurement),
            relativeHumidityMeasurement = traits.findTrait(RelativeHumidityMeasurement),
            carbonMonoxideConcentrationMeasurement =
              traits.findTrait(CarbonMonoxideConcentrationMeasurement),
          ),
      )
    }

    companion object {
      /**
       * The single Factory is created when the companion is initialised, and the outer companion
       * passes it in.
       */
      val instance: Factory = Factory()
    }
  }
}
