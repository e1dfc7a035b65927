/*
 * Models a device type assembled from up to ten optional traits: two held in a Google-specific
 * group and eight from the Matter standard set. A private factory, reached through the companion
 * object, looks each trait up with findTrait in a map keyed by trait factory. It hands the traits
 * it finds to a metadata builder and splits them between a GoogleTraits holder and a
 * StandardTraits holder. The device reports the non-null traits as its trait set, and builds its
 * equality, hash and string forms from the two holders plus the metadata.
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
import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.CarbonDioxideConcentrationMeasurement
import com.google.home.matter.standard.CarbonMonoxideConcentrationMeasurement
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * Any trait may be absent; absent traits stay null in the holders and are skipped wherever the
 * device lists them. traitProvider and eventProvider go to the base class and are not kept here.
 */
class GoogleWeatherStationDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Every instance returns the same companion object, which delegates to the private Factory
   * below.
   */
  override val factory: DeviceTypeFactory<GoogleWeatherStationDevice> = Companion

  /**
   * Returns the same companion factory as the factory property.
   */
  override fun c(): DeviceTypeFactory<GoogleWeatherStationDevice> = factory

  /**
   * equals, toString and the factory path read the metadata through this accessor.
   */
  override fun d(): DeviceType.Metadata = metadata

  /**
   * Recomputed on every access, Google traits first. setOfNotNull drops the nulls, so a device
   * with only pressure and temperature reports a set of two.
   */
  override val traits: Set<Trait> get() =
    setOfNotNull(
      googleTraits.extendedAirQuality,
      googleTraits.smokeLevelConcentrationMeasurement,
      standardTraits.carbonMonoxideConcentrationMeasurement,
      standardTraits.airQuality,
      standardTraits.pressureMeasurement,
      standardTraits.carbonDioxideConcentrationMeasurement,
      standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement,
      standardTraits.pm25ConcentrationMeasurement,
      standardTraits.pm10ConcentrationMeasurement,
      standardTraits.temperatureMeasurement,
    )

  override fun equals(other: Any?): Boolean {
    // The base class check runs before the identity test, so a false from it ends the comparison
    // even for the same reference.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleWeatherStationDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    // Metadata takes part in equality but not in hashCode; equal devices still hash alike because
    // the hash uses only fields compared here.
    if (other.d() != d()) return false
    return true
  }

  /**
   * Metadata and base-class state are left out. With every trait null, each holder hashes to 1, so
   * the device hashes to 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  /**
   * Each holder is printed by its own toString and then again as its fields in parentheses. The
   * trailing commas before the closing parentheses are part of the format.
   */
  override fun toString(): String =
    "GoogleWeatherStationDevice(metadata=${d()},googleTraits=${googleTraits}" +
      "(extendedAirQuality=${googleTraits.extendedAirQuality}," +
      "smokeLevelConcentrationMeasurement=${googleTraits.smokeLevelConcentrationMeasurement},)," +
      "standardTraits=${standardTraits}" +
      "(carbonMonoxideConcentrationMeasurement=${standardTraits.carbonMonoxideConcentrationMeasurement}," +
      "airQuality=${standardTraits.airQuality}," +
      "pressureMeasurement=${standardTraits.pressureMeasurement}," +
      "carbonDioxideConcentrationMeasurement=${standardTraits.carbonDioxideConcentrationMeasurement}," +
      "totalVolatileOrganicCompoundsConcentrationMeasurement=" +
      "${standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement}," +
      "pm25ConcentrationMeasurement=${standardTraits.pm25ConcentrationMeasurement}," +
      "pm10ConcentrationMeasurement=${standardTraits.pm10ConcentrationMeasurement}," +
      "temperatureMeasurement=${standardTraits.temperatureMeasurement},),)"

  /**
   * Lets the class name itself serve as a DeviceTypeFactory value, and that value is what factory
   * returns.
   */
  companion object : DeviceTypeFactory<GoogleWeatherStationDevice>(Factory)

  /**
   * The id and the ten trait factories go to MatterDeviceTypeFactory. This list order differs from
   * the order of the traits property.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleWeatherStationDevice>(
      Id("home.matter.6006.types.014d"),
      listOf(
        CarbonMonoxideConcentrationMeasurement,
        AirQuality,
        ExtendedAirQuality,
        PressureMeasurement,
        CarbonDioxideConcentrationMeasurement,
        TotalVolatileOrganicCompoundsConcentrationMeasurement,
        Pm25ConcentrationMeasurement,
        Pm10ConcentrationMeasurement,
        SmokeLevelConcentrationMeasurement,
        TemperatureMeasurement,
      ),
    ) {
    /**
     * findTrait is called twice per trait, once for the metadata list and once for the holders.
     * For a map holding only AirQuality and TemperatureMeasurement, metadataBuilder receives those
     * two traits in that order, and every other holder field is null.
     */
    override fun c(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWeatherStationDevice {
      // The metadata list follows the Factory list order, with missing traits removed by
      // listOfNotNull.
      return GoogleWeatherStationDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traits.findTrait(CarbonMonoxideConcentrationMeasurement),
              traits.findTrait(AirQuality),
              traits.findTrait(ExtendedAirQuality),
              traits.findTrait(PressureMeasurement),
              traits.findTrait(CarbonDioxideConcentrationMeasurement),
              traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement),
              traits.findTrait(Pm25ConcentrationMeasurement),
              traits.findTrait(Pm10ConcentrationMeasurement),
              traits.findTrait(SmokeLevelConcentrationMeasurement),
              traits.findTrait(TemperatureMeasurement),
            )
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits =
          GoogleTraits(
            extendedAirQuality = traits.findTrait(ExtendedAirQuality),
            smokeLevelConcentrationMeasurement = traits.findTrait(SmokeLevelConcentrationMeasurement),
          ),
        standardTraits =
          StandardTraits(
            carbonMonoxideConcentrationMeasurement = traits.findTrait(CarbonMonoxideConcentrationMeasurement),
            airQuality = traits.findTrait(AirQuality),
            pressureMeasurement = traits.findTrait(PressureMeasurement),
            carbonDioxideConcentrationMeasurement = traits.findTrait(CarbonDioxideConcentrationMeasurement),
            totalVolatileOrganicCompoundsConcentrationMeasurement =
              traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement),
            pm25ConcentrationMeasurement = traits.findTrait(Pm25ConcentrationMeasurement),
            pm10ConcentrationMeasurement = traits.findTrait(Pm10ConcentrationMeasurement),
            temperatureMeasurement = traits.findTrait(TemperatureMeasurement),
          ),
      )
    }
  }

  /**
   * Groups the two Google-specific traits so the device can compare and hash them as one value.
   */
  class GoogleTraits(
    val extendedAirQuality: ExtendedAirQuality?,
    val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
  ) {
    /**
     * Compares by field values rather than identity. Two holders built from the same traits are
     * equal even if they are separate objects.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedAirQuality != other.extendedAirQuality) return false
      if (smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) return false
      return true
    }

    /**
     * A null field counts as 0, and the constant 1 is added. Both fields null gives 1.
     */
    override fun hashCode(): Int =
      (extendedAirQuality?.hashCode() ?: 0) + 1 + (smokeLevelConcentrationMeasurement?.hashCode() ?: 0)

    /**
     * Used as-is inside the device's toString.
     */
    override fun toString(): String =
      "GoogleTraits(extendedAirQuality=$extendedAirQuality," +
        "smokeLevelConcentrationMeasurement=$smokeLevelConcentrationMeasurement,)"
  }

  /**
   * Holds the eight standard Matter traits, each null when the device lacks it.
   */
  class StandardTraits(
    val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
    val airQuality: AirQuality?,
    val pressureMeasurement: PressureMeasurement?,
    val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
    val totalVolatileOrganicCompoundsConcentrationMeasurement:
      TotalVolatileOrganicCompoundsConcentrationMeasurement?,
    val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
    val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
    val temperatureMeasurement: TemperatureMeasurement?,
  ) {
    /**
     * Field-by-field comparison, with the same null handling as GoogleTraits.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement) return false
      if (airQuality != other.airQuality) return false
      if (pressureMeasurement != other.pressureMeasurement) return false
      if (carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement) return false
      // This field is compared the same way as the others and only wrapped across lines.
      if (
        totalVolatileOrganicCompoundsConcentrationMeasurement !=
          other.totalVolatileOrganicCompoundsConcentrationMeasurement
      )
        return false
      if (pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) return false
      if (pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      return true
    }

    /**
     * Adds the field hashes with null as 0, plus 1, so all nulls gives 1. Int addition wraps
     * silently on overflow. Because the fields are summed, the result does not depend on their
     * order.
     */
    override fun hashCode(): Int =
      (carbonMonoxideConcentrationMeasurement?.hashCode() ?: 0) +
        1 +
        (airQuality?.hashCode() ?: 0) +
        (pressureMeasurement?.hashCode() ?: 0) +
        (carbonDioxideConcentrationMeasurement?.hashCode() ?: 0) +
        (totalVolatileOrganicCompoundsConcentrationMeasurement?.hashCode() ?: 0) +
        (pm25ConcentrationMeasurement?.hashCode() ?: 0) +
        (pm10ConcentrationMeasurement?.hashCode() ?: 0) +
        (temperatureMeasurement?.hashCode() ?: 0)

    /**
     * The field order here matches the constructor, not the Factory list.
     */
    override fun toString(): String =
      "StandardTraits(carbonMonoxideConcentrationMeasurement=$carbonMonoxideConcentrationMeasurement," +
        "airQuality=$airQuality," +
        "pressureMeasurement=$pressureMeasurement," +
        "carbonDioxideConcentrationMeasurement=$carbonDioxideConcentrationMeasurement," +
        "totalVolatileOrganicCompoundsConcentrationMeasurement=" +
        "$totalVolatileOrganicCompoundsConcentrationMeasurement," +
        "pm25ConcentrationMeasurement=$pm25ConcentrationMeasurement," +
        "pm10ConcentrationMeasurement=$pm10ConcentrationMeasurement," +
        "temperatureMeasurement=$temperatureMeasurement,)"
  }
}
