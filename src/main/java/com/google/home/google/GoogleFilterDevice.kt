/*
 * Models a filter device whose capabilities are optional traits, split into two nullable groups:
 * five in googleTraits and seven Matter-standard ones in standardTraits. The private Factory reads
 * a trait map keyed by trait factory and casts each entry to its type. It fills both groups and
 * builds metadata from the list of present traits. The companion object exposes that factory, so
 * callers create instances through it rather than wiring groups by hand. Equality, hashing and
 * string output all walk the same two groups, so a trait added to one group must be added in each
 * of those places too.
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
import com.google.home.matter.standard.HepaFilterMonitoring
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * Every trait is held only through googleTraits or standardTraits, and any of the twelve may be
 * null when the device lacks it.
 */
public class GoogleFilterDevice(
  metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * The constructor parameter is re-exposed as an override so that metadata takes part in equals
   * and toString.
   */
  override val metadata: Metadata = metadata

  /**
   * Points at the companion object, so every instance reports the same shared factory.
   */
  override val factory: DeviceTypeFactory<GoogleFilterDevice> = GoogleFilterDevice

  /**
   * Rebuilt on every read, with absent traits dropped by setOfNotNull. A device with only
   * airQuality and filterMonitoring yields a two-element set, and one with no traits yields an
   * empty set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedAirQuality,
        googleTraits.preFilterMonitoring,
        googleTraits.max2FilterMonitoring,
        googleTraits.filterMonitoring,
        googleTraits.smokeLevelConcentrationMeasurement,
        standardTraits.carbonMonoxideConcentrationMeasurement,
        standardTraits.airQuality,
        standardTraits.hepaFilterMonitoring,
        standardTraits.carbonDioxideConcentrationMeasurement,
        standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement,
        standardTraits.pm25ConcentrationMeasurement,
        standardTraits.pm10ConcentrationMeasurement,
      )

  /**
   * Runs the base-class comparison first, so two devices that differ in state held by DeviceType
   * are unequal before any trait is checked.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleFilterDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    // Metadata is compared here even though hashCode leaves it out; equal devices still hash
    // equally because the hash uses only fields that equals also checks.
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Sums the two group hashes plus one. With every trait null, each group hashes to 1, so the
   * device hashes to 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var result = googleTraits.hashCode() + 1
    result = result + standardTraits.hashCode()
    return result
  }

  /**
   * Prints each group's own toString and then repeats its fields inline. Each group's text
   * therefore appears twice: once as its own string and once as the field list that follows.
   */
  override fun toString(): String =
    buildString {
      append("GoogleFilterDevice")
      append("(")
      append("metadata=${metadata},")
      append("googleTraits=${googleTraits}(")
      append("extendedAirQuality=${googleTraits.extendedAirQuality},")
      append("preFilterMonitoring=${googleTraits.preFilterMonitoring},")
      append("max2FilterMonitoring=${googleTraits.max2FilterMonitoring},")
      append("filterMonitoring=${googleTraits.filterMonitoring},")
      append(
        "smokeLevelConcentrationMeasurement=${googleTraits.smokeLevelConcentrationMeasurement},"
      )
      append("),")
      append("standardTraits=${standardTraits}(")
      append(
        "carbonMonoxideConcentrationMeasurement=${standardTraits.carbonMonoxideConcentrationMeasurement},"
      )
      append("airQuality=${standardTraits.airQuality},")
      append("hepaFilterMonitoring=${standardTraits.hepaFilterMonitoring},")
      append(
        "carbonDioxideConcentrationMeasurement=${standardTraits.carbonDioxideConcentrationMeasurement},"
      )
      append(
        "totalVolatileOrganicCompoundsConcentrationMeasurement=${standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement},"
      )
      append(
        "pm25ConcentrationMeasurement=${standardTraits.pm25ConcentrationMeasurement},"
      )
      append(
        "pm10ConcentrationMeasurement=${standardTraits.pm10ConcentrationMeasurement},"
      )
      append(")")
      append(",)")
    }

  /**
   * Holds the five traits that Factory reads under its own keys; a null field means the trait map
   * had no entry for that key.
   */
  public class GoogleTraits(
    public val extendedAirQuality: ExtendedAirQuality?,
    public val preFilterMonitoring: PreFilterMonitoring?,
    public val max2FilterMonitoring: Max2FilterMonitoring?,
    public val filterMonitoring: FilterMonitoring?,
    public val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
  ) {
    /**
     * Compares field by field with Kotlin's null-aware !=, so two fields that are both null count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedAirQuality != other.extendedAirQuality) return false
      if (preFilterMonitoring != other.preFilterMonitoring) return false
      if (max2FilterMonitoring != other.max2FilterMonitoring) return false
      if (filterMonitoring != other.filterMonitoring) return false
      if (smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) return false

      return true
    }

    /**
     * Adds the field hashes, with a null field counting as 0, onto a starting value of 1. Because
     * addition is order-free, swapping two fields' values leaves the hash unchanged, though equals
     * still tells them apart.
     */
    override fun hashCode(): Int {
      var result = (extendedAirQuality?.hashCode() ?: 0) + 1
      result = result + (preFilterMonitoring?.hashCode() ?: 0)
      result = result + (max2FilterMonitoring?.hashCode() ?: 0)
      result = result + (filterMonitoring?.hashCode() ?: 0)
      result = result + (smokeLevelConcentrationMeasurement?.hashCode() ?: 0)
      return result
    }

    /**
     * Lists all five fields, including null ones, each followed by a comma.
     */
    override fun toString(): String =
      buildString {
        append("GoogleTraits")
        append("(")
        append("extendedAirQuality=${extendedAirQuality},")
        append("preFilterMonitoring=${preFilterMonitoring},")
        append("max2FilterMonitoring=${max2FilterMonitoring},")
        append("filterMonitoring=${filterMonitoring},")
        append("smokeLevelConcentrationMeasurement=${smokeLevelConcentrationMeasurement},")
        append(")")
      }
  }

  /**
   * Holds the seven standard concentration, air-quality and HEPA filter traits, each nullable and
   * filled from the trait map by Factory.
   */
  public class StandardTraits(
    public val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
    public val airQuality: AirQuality?,
    public val hepaFilterMonitoring: HepaFilterMonitoring?,
    public val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
    public val totalVolatileOrganicCompoundsConcentrationMeasurement:
      TotalVolatileOrganicCompoundsConcentrationMeasurement?,
    public val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
    public val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
  ) {
    /**
     * Same null-aware, field-by-field check as GoogleTraits, over all seven fields.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement)
        return false
      if (airQuality != other.airQuality) return false
      if (hepaFilterMonitoring != other.hepaFilterMonitoring) return false
      if (carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement)
        return false
      if (totalVolatileOrganicCompoundsConcentrationMeasurement !=
          other.totalVolatileOrganicCompoundsConcentrationMeasurement)
        return false
      if (pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) return false
      if (pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) return false

      return true
    }

    /**
     * Same additive scheme: 1 plus each present field's hash, with a null field counting as 0. An
     * object with all seven fields null hashes to 1.
     */
    override fun hashCode(): Int {
      var result = (carbonMonoxideConcentrationMeasurement?.hashCode() ?: 0) + 1
      result = result + (airQuality?.hashCode() ?: 0)
      result = result + (hepaFilterMonitoring?.hashCode() ?: 0)
      result = result + (carbonDioxideConcentrationMeasurement?.hashCode() ?: 0)
      result = result + (totalVolatileOrganicCompoundsConcentrationMeasurement?.hashCode() ?: 0)
      result = result + (pm25ConcentrationMeasurement?.hashCode() ?: 0)
      result = result + (pm10ConcentrationMeasurement?.hashCode() ?: 0)
      return result
    }

    /**
     * Prints all seven fields in declaration order, with null ones shown as null.
     */
    override fun toString(): String =
      buildString {
        append("StandardTraits")
        append("(")
        append("carbonMonoxideConcentrationMeasurement=${carbonMonoxideConcentrationMeasurement},")
        append("airQuality=${airQuality},")
        append("hepaFilterMonitoring=${hepaFilterMonitoring},")
        append("carbonDioxideConcentrationMeasurement=${carbonDioxideConcentrationMeasurement},")
        append(
          "totalVolatileOrganicCompoundsConcentrationMeasurement=${totalVolatileOrganicCompoundsConcentrationMeasurement},"
        )
        append("pm25ConcentrationMeasurement=${pm25ConcentrationMeasurement},")
        append("pm10ConcentrationMeasurement=${pm10ConcentrationMeasurement},")
        append(")")
      }
  }

  /**
   * Delegating to the private Factory keeps the construction logic hidden while GoogleFilterDevice
   * itself serves as the public factory value.
   */
  public companion object : DeviceTypeFactory<GoogleFilterDevice>(Factory)

  /**
   * Registers the device type under its Id, listing twelve trait factories whose entries
   * createDeviceType reads back from the map.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleFilterDevice>(
      Id("home.matter.6006.types.0118"),
      listOf(
          CarbonMonoxideConcentrationMeasurement,
          AirQuality,
          ExtendedAirQuality,
          HepaFilterMonitoring,
          PreFilterMonitoring,
          Max2FilterMonitoring,
          FilterMonitoring,
          CarbonDioxideConcentrationMeasurement,
          TotalVolatileOrganicCompoundsConcentrationMeasurement,
          Pm25ConcentrationMeasurement,
          Pm10ConcentrationMeasurement,
          SmokeLevelConcentrationMeasurement,
        ),
    ) {

    /**
     * The map is typed by Trait, so each lookup is cast to its concrete type; an entry of the
     * wrong type under a key would throw ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFilterDevice {
      // Collects the present traits in the order the factory lists them. If the map holds only
      // AirQuality and Pm10ConcentrationMeasurement, the list is those two in that order, and an
      // empty map yields an empty list.
      val requiredTraits =
        listOfNotNull(
          traits[CarbonMonoxideConcentrationMeasurement]
            as CarbonMonoxideConcentrationMeasurement?,
          traits[AirQuality] as AirQuality?,
          traits[ExtendedAirQuality] as ExtendedAirQuality?,
          traits[HepaFilterMonitoring] as HepaFilterMonitoring?,
          traits[PreFilterMonitoring] as PreFilterMonitoring?,
          traits[Max2FilterMonitoring] as Max2FilterMonitoring?,
          traits[FilterMonitoring] as FilterMonitoring?,
          traits[CarbonDioxideConcentrationMeasurement]
            as CarbonDioxideConcentrationMeasurement?,
          traits[TotalVolatileOrganicCompoundsConcentrationMeasurement]
            as TotalVolatileOrganicCompoundsConcentrationMeasurement?,
          traits[Pm25ConcentrationMeasurement] as Pm25ConcentrationMeasurement?,
          traits[Pm10ConcentrationMeasurement] as Pm10ConcentrationMeasurement?,
          traits[SmokeLevelConcentrationMeasurement] as SmokeLevelConcentrationMeasurement?,
        )

      // Fills the five-trait group from the same map entries already read for requiredTraits.
      val googleTraits =
        GoogleTraits(
          extendedAirQuality = traits[ExtendedAirQuality] as ExtendedAirQuality?,
          preFilterMonitoring = traits[PreFilterMonitoring] as PreFilterMonitoring?,
          max2FilterMonitoring = traits[Max2FilterMonitoring] as Max2FilterMonitoring?,
          filterMonitoring = traits[FilterMonitoring] as FilterMonitoring?,
          smokeLevelConcentrationMeasurement =
            traits[SmokeLevelConcentrationMeasurement] as SmokeLevelConcentrationMeasurement?,
        )

      // Fills the seven-trait group the same way; any key with no map entry becomes null.
      val standardTraits =
        StandardTraits(
          carbonMonoxideConcentrationMeasurement =
            traits[CarbonMonoxideConcentrationMeasurement]
              as CarbonMonoxideConcentrationMeasurement?,
          airQuality = traits[AirQuality] as AirQuality?,
          hepaFilterMonitoring = traits[HepaFilterMonitoring] as HepaFilterMonitoring?,
          carbonDioxideConcentrationMeasurement =
            traits[CarbonDioxideConcentrationMeasurement] as CarbonDioxideConcentrationMeasurement?,
          totalVolatileOrganicCompoundsConcentrationMeasurement =
            traits[TotalVolatileOrganicCompoundsConcentrationMeasurement]
              as TotalVolatileOrganicCompoundsConcentrationMeasurement?,
          pm25ConcentrationMeasurement =
            traits[Pm25ConcentrationMeasurement] as Pm25ConcentrationMeasurement?,
          pm10ConcentrationMeasurement =
            traits[Pm10ConcentrationMeasurement] as Pm10ConcentrationMeasurement?,
        )

      // Metadata is built from the present-trait list rather than from the two groups, so it sees
      // only traits that were actually found in the map.
      return GoogleFilterDevice(
        metadataBuilder(requiredTraits),
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
