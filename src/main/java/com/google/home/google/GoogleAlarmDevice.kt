/*
 * Models a device type that groups up to twenty-one optional traits into two holders: GoogleTraits
 * with eight and StandardTraits with thirteen. Equality, hashing and text output are built from
 * the values of those traits. Instances are created through the companion object, which wraps the
 * private Factory. The factory receives a map from trait factories to trait instances and looks up
 * each of the twenty-one kinds. It passes the traits it finds to a metadata builder, then builds
 * the device and both holders from the same map, and the device reports its present traits as one
 * set.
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
import com.google.home.matter.standard.BooleanState
import com.google.home.matter.standard.CarbonDioxideConcentrationMeasurement
import com.google.home.matter.standard.CarbonMonoxideConcentrationMeasurement
import com.google.home.matter.standard.FlowMeasurement
import com.google.home.matter.standard.HepaFilterMonitoring
import com.google.home.matter.standard.IlluminanceMeasurement
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.PumpConfigurationAndControl
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * Keeps the built metadata and the two trait holders; the trait and event providers go only to the
 * DeviceType base constructor and are not stored here.
 */
public class GoogleAlarmDevice
/**
 * The constructor is internal, so code outside this module cannot call it directly; inside this
 * file the only caller is Factory.createDeviceType.
 */
internal constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Points at the companion object rather than a per-instance factory, so every GoogleAlarmDevice
  // reports the same factory object.
  public override val factory: DeviceTypeFactory<GoogleAlarmDevice> = GoogleAlarmDevice

  // Recomputed on every read from the two holders, listing the Google group first and then the
  // standard group; setOfNotNull drops absent traits and keeps insertion order. For example, if
  // only smokeCoAlarm and booleanState are set, the result is a two-element set holding those two,
  // in that order.
  public override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedAirQuality,
        googleTraits.preFilterMonitoring,
        googleTraits.max2FilterMonitoring,
        googleTraits.filterMonitoring,
        googleTraits.speedMeasurement,
        googleTraits.leafWetnessMeasurement,
        googleTraits.soilMoistureMeasurement,
        googleTraits.smokeLevelConcentrationMeasurement,
        standardTraits.smokeCoAlarm,
        standardTraits.carbonMonoxideConcentrationMeasurement,
        standardTraits.airQuality,
        standardTraits.hepaFilterMonitoring,
        standardTraits.pressureMeasurement,
        standardTraits.flowMeasurement,
        standardTraits.illuminanceMeasurement,
        standardTraits.carbonDioxideConcentrationMeasurement,
        standardTraits.pumpConfigurationAndControl,
        standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement,
        standardTraits.booleanState,
        standardTraits.pm25ConcentrationMeasurement,
        standardTraits.pm10ConcentrationMeasurement,
      )

  // Checks run in a fixed order: the base DeviceType comparison first, then identity, then type,
  // then the two trait holders, and finally metadata. A false from any step ends the comparison at
  // once.
  override fun equals(other: Any?): Boolean {
    // Check for default implementation.
    if (!super.equals(other)) {
      // A difference detected by the base class decides the result before any field of this class
      // is looked at.
      return false
    }
    // Check for referential equality.
    if (this === other) {
      return true
    }
    // Check for type equality.
    if (other !is GoogleAlarmDevice) {
      // Smart-casts other to GoogleAlarmDevice for the field comparisons below.
      return false
    }
    // Check for values equality.
    if (this.googleTraits != other.googleTraits) {
      // Delegates to GoogleTraits.equals, which compares each of its eight traits in turn.
      return false
    }
    // Delegates to StandardTraits.equals, which compares each of its thirteen traits in turn.
    if (this.standardTraits != other.standardTraits) {
      return false
    }
    // Metadata is compared last, so two devices whose traits match but whose metadata differs are
    // unequal.
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  // The hash uses only the two holders. Since equals requires both holders to be equal, devices
  // that are equal always produce the same hash.
  override fun hashCode(): Int {
    var result = 1
    // Int addition wraps on overflow instead of failing; for example, holder hashes of 10 and 20
    // give 1 + 10 + 20 = 31.
    result += this.googleTraits.hashCode()
    result += this.standardTraits.hashCode()
    return result
  }

  // The text lists the metadata, then each holder's own toString followed by a second
  // parenthesised listing of that holder's fields.
  override fun toString(): String {
    // Declares a StringBuilder with an initial capacity computed
    // from the length of each part concatenated to it.
    val bufferSize =
      metadata.toString().length +
        41 +
        googleTraits.toString().length +
        20 +
        googleTraits.toString().length +
        40 +
        googleTraits.toString().length +
        42 +
        googleTraits.toString().length +
        39 +
        googleTraits.toString().length +
        35 +
        googleTraits.toString().length +
        41 +
        googleTraits.toString().length +
        48 +
        googleTraits.toString().length +
        60 +
        googleTraits.toString().length +
        53 +
        standardTraits.toString().length +
        14 +
        standardTraits.toString().length +
        53 +
        standardTraits.toString().length +
        51 +
        standardTraits.toString().length +
        33 +
        standardTraits.toString().length +
        42 +
        standardTraits.toString().length +
        37 +
        standardTraits.toString().length +
        40 +
        standardTraits.toString().length +
        62 +
        standardTraits.toString().length +
        67 +
        standardTraits.toString().length +
        83 +
        standardTraits.toString().length +
        68 +
        standardTraits.toString().length +
        43 +
        standardTraits.toString().length +
        59 +
        standardTraits.toString().length +
        33

    // The sum above is only the StringBuilder's starting capacity; the builder grows if the text
    // runs longer, so the number affects allocation, not content.
    return StringBuilder(bufferSize).run {
      // run makes the builder the receiver, so the appends below need no qualifier and the block
      // returns its last expression.
      append("GoogleAlarmDevice(")
      append("metadata=")
      append(metadata)
      append(",")
      append("googleTraits=")
      // Inserts the holder's own toString, such as "GoogleTraits(extendedAirQuality=null,...)",
      // right before the field listing that follows, so each field value appears twice.
      append(googleTraits)
      append("(")
      // Traits of Device.GoogleTraits
      append("extendedAirQuality=")
      // append(Any?) writes the four characters "null" when a trait is absent, so a missing trait
      // never throws here.
      append(googleTraits.extendedAirQuality)
      append(",")
      append("preFilterMonitoring=")
      append(googleTraits.preFilterMonitoring)
      append(",")
      append("max2FilterMonitoring=")
      append(googleTraits.max2FilterMonitoring)
      append(",")
      append("filterMonitoring=")
      append(googleTraits.filterMonitoring)
      append(",")
      append("speedMeasurement=")
      append(googleTraits.speedMeasurement)
      append(",")
      append("leafWetnessMeasurement=")
      append(googleTraits.leafWetnessMeasurement)
      append(",")
      append("soilMoistureMeasurement=")
      append(googleTraits.soilMoistureMeasurement)
      append(",")
      append("smokeLevelConcentrationMeasurement=")
      append(googleTraits.smokeLevelConcentrationMeasurement)
      append(",")
      // Every field is followed by a comma, including the last one, so this group ends in ",)".
      append(")")
      append(",")
      append("standardTraits=")
      // Same pattern as the Google group: the holder's own text first, then its thirteen fields
      // listed again inside parentheses.
      append(standardTraits)
      append("(")
      // Traits of Device.StandardTraits
      append("smokeCoAlarm=")
      append(standardTraits.smokeCoAlarm)
      append(",")
      append("carbonMonoxideConcentrationMeasurement=")
      append(standardTraits.carbonMonoxideConcentrationMeasurement)
      append(",")
      append("airQuality=")
      append(standardTraits.airQuality)
      append(",")
      append("hepaFilterMonitoring=")
      append(standardTraits.hepaFilterMonitoring)
      append(",")
      append("pressureMeasurement=")
      append(standardTraits.pressureMeasurement)
      append(",")
      append("flowMeasurement=")
      append(standardTraits.flowMeasurement)
      append(",")
      append("illuminanceMeasurement=")
      append(standardTraits.illuminanceMeasurement)
      append(",")
      append("carbonDioxideConcentrationMeasurement=")
      append(standardTraits.carbonDioxideConcentrationMeasurement)
      append(",")
      append("pumpConfigurationAndControl=")
      append(standardTraits.pumpConfigurationAndControl)
      append(",")
      append("totalVolatileOrganicCompoundsConcentrationMeasurement=")
      append(standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement)
      append(",")
      append("booleanState=")
      append(standardTraits.booleanState)
      append(",")
      append("pm25ConcentrationMeasurement=")
      append(standardTraits.pm25ConcentrationMeasurement)
      append(",")
      append("pm10ConcentrationMeasurement=")
      append(standardTraits.pm10ConcentrationMeasurement)
      append(",")
      // Closes the standard group's listing, which also ends in ",)".
      append(")")
      // Closes the outer "GoogleAlarmDevice(" opened at the start.
      append(")")
      // Because the builder is the receiver, this calls StringBuilder.toString, not the device's
      // toString, so there is no recursion.
      toString()
    }
  }

  // Passes the id string through Id.checkId and fixes the twenty-one trait factories tied to this
  // device type. ExtendedAirQuality, PreFilterMonitoring and the other unimported names come from
  // this same package. This list has the same order as the list handed to the metadata builder
  // below.
  private object Factory :
    MatterDeviceTypeFactory<GoogleAlarmDevice>(
      Id.checkId("home.matter.6006.types.0165"),
      listOf(
          SmokeCoAlarm,
          CarbonMonoxideConcentrationMeasurement,
          AirQuality,
          ExtendedAirQuality,
          HepaFilterMonitoring,
          PressureMeasurement,
          PreFilterMonitoring,
          Max2FilterMonitoring,
          FilterMonitoring,
          FlowMeasurement,
          IlluminanceMeasurement,
          CarbonDioxideConcentrationMeasurement,
          PumpConfigurationAndControl,
          SpeedMeasurement,
          TotalVolatileOrganicCompoundsConcentrationMeasurement,
          BooleanState,
          LeafWetnessMeasurement,
          SoilMoistureMeasurement,
          Pm25ConcentrationMeasurement,
          Pm10ConcentrationMeasurement,
          SmokeLevelConcentrationMeasurement,
        ),
    ) {
    /**
     * Called with the traits already resolved for a device, keyed by trait factory. The
     * metadataBuilder turns the found traits into Metadata, and both providers are passed straight
     * to the new device.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (traits: List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleAlarmDevice {
      // Each bare type name here refers to that trait type's companion object, which is the key
      // used to look up the map.
      val smokeCoAlarmTrait = traits.findTrait(SmokeCoAlarm)
      val carbonMonoxideConcentrationMeasurementTrait =
        traits.findTrait(CarbonMonoxideConcentrationMeasurement)
      val airQualityTrait = traits.findTrait(AirQuality)
      val extendedAirQualityTrait = traits.findTrait(ExtendedAirQuality)
      val hepaFilterMonitoringTrait = traits.findTrait(HepaFilterMonitoring)
      val pressureMeasurementTrait = traits.findTrait(PressureMeasurement)
      val preFilterMonitoringTrait = traits.findTrait(PreFilterMonitoring)
      val max2FilterMonitoringTrait = traits.findTrait(Max2FilterMonitoring)
      val filterMonitoringTrait = traits.findTrait(FilterMonitoring)
      val flowMeasurementTrait = traits.findTrait(FlowMeasurement)
      val illuminanceMeasurementTrait = traits.findTrait(IlluminanceMeasurement)
      val carbonDioxideConcentrationMeasurementTrait =
        traits.findTrait(CarbonDioxideConcentrationMeasurement)
      val pumpConfigurationAndControlTrait = traits.findTrait(PumpConfigurationAndControl)
      val speedMeasurementTrait = traits.findTrait(SpeedMeasurement)
      val totalVolatileOrganicCompoundsConcentrationMeasurementTrait =
        traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement)
      val booleanStateTrait = traits.findTrait(BooleanState)
      val leafWetnessMeasurementTrait = traits.findTrait(LeafWetnessMeasurement)
      val soilMoistureMeasurementTrait = traits.findTrait(SoilMoistureMeasurement)
      val pm25ConcentrationMeasurementTrait = traits.findTrait(Pm25ConcentrationMeasurement)
      val pm10ConcentrationMeasurementTrait = traits.findTrait(Pm10ConcentrationMeasurement)
      val smokeLevelConcentrationMeasurementTrait =
        traits.findTrait(SmokeLevelConcentrationMeasurement)
      // listOfNotNull drops every lookup that returned null, so the builder sees only traits that
      // are present. For example, a map holding only SmokeCoAlarm and BooleanState yields a
      // two-element list in that order.
      val metadata =
        metadataBuilder(
          listOfNotNull(
            smokeCoAlarmTrait,
            carbonMonoxideConcentrationMeasurementTrait,
            airQualityTrait,
            extendedAirQualityTrait,
            hepaFilterMonitoringTrait,
            pressureMeasurementTrait,
            preFilterMonitoringTrait,
            max2FilterMonitoringTrait,
            filterMonitoringTrait,
            flowMeasurementTrait,
            illuminanceMeasurementTrait,
            carbonDioxideConcentrationMeasurementTrait,
            pumpConfigurationAndControlTrait,
            speedMeasurementTrait,
            totalVolatileOrganicCompoundsConcentrationMeasurementTrait,
            booleanStateTrait,
            leafWetnessMeasurementTrait,
            soilMoistureMeasurementTrait,
            pm25ConcentrationMeasurementTrait,
            pm10ConcentrationMeasurementTrait,
            smokeLevelConcentrationMeasurementTrait,
          )
        )
      // The holder fields are filled by new findTrait calls on the same read-only map rather than
      // by the locals above. Each holder field still matches the value passed to the metadata
      // builder for that trait.
      return GoogleAlarmDevice(
        metadata,
        traitProvider,
        eventProvider,
        GoogleTraits(
          extendedAirQuality = traits.findTrait(ExtendedAirQuality),
          preFilterMonitoring = traits.findTrait(PreFilterMonitoring),
          max2FilterMonitoring = traits.findTrait(Max2FilterMonitoring),
          filterMonitoring = traits.findTrait(FilterMonitoring),
          speedMeasurement = traits.findTrait(SpeedMeasurement),
          leafWetnessMeasurement = traits.findTrait(LeafWetnessMeasurement),
          soilMoistureMeasurement = traits.findTrait(SoilMoistureMeasurement),
          smokeLevelConcentrationMeasurement =
            traits.findTrait(SmokeLevelConcentrationMeasurement),
        ),
        StandardTraits(
          smokeCoAlarm = traits.findTrait(SmokeCoAlarm),
          carbonMonoxideConcentrationMeasurement =
            traits.findTrait(CarbonMonoxideConcentrationMeasurement),
          airQuality = traits.findTrait(AirQuality),
          hepaFilterMonitoring = traits.findTrait(HepaFilterMonitoring),
          pressureMeasurement = traits.findTrait(PressureMeasurement),
          flowMeasurement = traits.findTrait(FlowMeasurement),
          illuminanceMeasurement = traits.findTrait(IlluminanceMeasurement),
          carbonDioxideConcentrationMeasurement =
            traits.findTrait(CarbonDioxideConcentrationMeasurement),
          pumpConfigurationAndControl = traits.findTrait(PumpConfigurationAndControl),
          totalVolatileOrganicCompoundsConcentrationMeasurement =
            traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement),
          booleanState = traits.findTrait(BooleanState),
          pm25ConcentrationMeasurement = traits.findTrait(Pm25ConcentrationMeasurement),
          pm10ConcentrationMeasurement = traits.findTrait(Pm10ConcentrationMeasurement),
        ),
      )
    }
  }

  // A null field means the device lacks that trait. All fields are read-only vals set once at
  // construction.
  public class GoogleTraits(
    public val extendedAirQuality: ExtendedAirQuality?,
    public val preFilterMonitoring: PreFilterMonitoring?,
    public val max2FilterMonitoring: Max2FilterMonitoring?,
    public val filterMonitoring: FilterMonitoring?,
    public val speedMeasurement: SpeedMeasurement?,
    public val leafWetnessMeasurement: LeafWetnessMeasurement?,
    public val soilMoistureMeasurement: SoilMoistureMeasurement?,
    public val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
  ) {
    /**
     * Compares the eight traits pairwise with each trait type's own equals; two absent traits
     * (both null) count as equal.
     */
    override fun equals(other: Any?): Boolean {
      // Check for referential equality.
      if (this === other) {
        return true
      }
      // Check for type equality.
      if (other !is GoogleTraits) {
        return false
      }
      // Check for values equality.
      if (this.extendedAirQuality != other.extendedAirQuality) {
        return false
      }
      if (this.preFilterMonitoring != other.preFilterMonitoring) {
        return false
      }
      if (this.max2FilterMonitoring != other.max2FilterMonitoring) {
        return false
      }
      if (this.filterMonitoring != other.filterMonitoring) {
        return false
      }
      if (this.speedMeasurement != other.speedMeasurement) {
        return false
      }
      if (this.leafWetnessMeasurement != other.leafWetnessMeasurement) {
        return false
      }
      if (this.soilMoistureMeasurement != other.soilMoistureMeasurement) {
        return false
      }
      if (this.smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) {
        return false
      }
      return true
    }

    /**
     * Any?.hashCode() returns 0 for null. With all eight traits absent, the result is therefore
     * exactly 1, and each present trait adds its own hash, with Int wraparound on overflow.
     */
    override fun hashCode(): Int {
      var result = 1
      result += extendedAirQuality.hashCode()
      result += preFilterMonitoring.hashCode()
      result += max2FilterMonitoring.hashCode()
      result += filterMonitoring.hashCode()
      result += speedMeasurement.hashCode()
      result += leafWetnessMeasurement.hashCode()
      result += soilMoistureMeasurement.hashCode()
      result += smokeLevelConcentrationMeasurement.hashCode()
      return result
    }

    /**
     * Each null field's toString is "null", so it counts as 4 characters in the capacity estimate.
     */
    override fun toString(): String {
      // Declares a StringBuilder with an initial capacity computed
      // from the length of each part concatenated to it.
      val bufferSize =
        extendedAirQuality.toString().length +
          53 +
          preFilterMonitoring.toString().length +
          22 +
          max2FilterMonitoring.toString().length +
          18 +
          filterMonitoring.toString().length +
          18 +
          speedMeasurement.toString().length +
          24 +
          leafWetnessMeasurement.toString().length +
          25 +
          soilMoistureMeasurement.toString().length +
          36 +
          smokeLevelConcentrationMeasurement.toString().length
      // The added "()".length reserves 2 more characters. With every trait absent the output is
      // "GoogleTraits(extendedAirQuality=null,preFilterMonitoring=null,...,smokeLevelConcentrationMeasurement=null,)".
      return StringBuilder(bufferSize + "()".length)
        .append("GoogleTraits(")
        // Traits of Device.GoogleTraits
        .append("extendedAirQuality=")
        .append(extendedAirQuality)
        .append(",")
        .append("preFilterMonitoring=")
        .append(preFilterMonitoring)
        .append(",")
        .append("max2FilterMonitoring=")
        .append(max2FilterMonitoring)
        .append(",")
        .append("filterMonitoring=")
        .append(filterMonitoring)
        .append(",")
        .append("speedMeasurement=")
        .append(speedMeasurement)
        .append(",")
        .append("leafWetnessMeasurement=")
        .append(leafWetnessMeasurement)
        .append(",")
        .append("soilMoistureMeasurement=")
        .append(soilMoistureMeasurement)
        .append(",")
        .append("smokeLevelConcentrationMeasurement=")
        .append(smokeLevelConcentrationMeasurement)
        .append(",")
        .append(")")
        .toString()
    }
  }

  // Holds the thirteen standard traits; a null field means the device lacks that trait, and every
  // field is a read-only val.
  public class StandardTraits(
    public val smokeCoAlarm: SmokeCoAlarm?,
    public val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
    public val airQuality: AirQuality?,
    public val hepaFilterMonitoring: HepaFilterMonitoring?,
    public val pressureMeasurement: PressureMeasurement?,
    public val flowMeasurement: FlowMeasurement?,
    public val illuminanceMeasurement: IlluminanceMeasurement?,
    public val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
    public val pumpConfigurationAndControl: PumpConfigurationAndControl?,
    public val totalVolatileOrganicCompoundsConcentrationMeasurement:
      TotalVolatileOrganicCompoundsConcentrationMeasurement?,
    public val booleanState: BooleanState?,
    public val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
    public val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
  ) {
    /**
     * Compares the thirteen traits pairwise in declaration order; a null on both sides counts as a
     * match, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
      // Check for referential equality.
      if (this === other) {
        return true
      }
      // Check for type equality.
      if (other !is StandardTraits) {
        return false
      }
      // Check for values equality.
      if (this.smokeCoAlarm != other.smokeCoAlarm) {
        return false
      }
      if (this.carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement) {
        return false
      }
      if (this.airQuality != other.airQuality) {
        return false
      }
      if (this.hepaFilterMonitoring != other.hepaFilterMonitoring) {
        return false
      }
      if (this.pressureMeasurement != other.pressureMeasurement) {
        return false
      }
      if (this.flowMeasurement != other.flowMeasurement) {
        return false
      }
      if (this.illuminanceMeasurement != other.illuminanceMeasurement) {
        return false
      }
      if (this.carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement) {
        return false
      }
      if (this.pumpConfigurationAndControl != other.pumpConfigurationAndControl) {
        return false
      }
      if (this.totalVolatileOrganicCompoundsConcentrationMeasurement != other.totalVolatileOrganicCompoundsConcentrationMeasurement) {
        return false
      }
      if (this.booleanState != other.booleanState) {
        return false
      }
      if (this.pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) {
        return false
      }
      if (this.pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) {
        return false
      }
      return true
    }

    /**
     * Null traits add 0, so with all thirteen absent the hash is 1. Because addition ignores
     * order, equal holders always give equal sums.
     */
    override fun hashCode(): Int {
      var result = 1
      result += smokeCoAlarm.hashCode()
      result += carbonMonoxideConcentrationMeasurement.hashCode()
      result += airQuality.hashCode()
      result += hepaFilterMonitoring.hashCode()
      result += pressureMeasurement.hashCode()
      result += flowMeasurement.hashCode()
      result += illuminanceMeasurement.hashCode()
      result += carbonDioxideConcentrationMeasurement.hashCode()
      result += pumpConfigurationAndControl.hashCode()
      result += totalVolatileOrganicCompoundsConcentrationMeasurement.hashCode()
      result += booleanState.hashCode()
      result += pm25ConcentrationMeasurement.hashCode()
      result += pm10ConcentrationMeasurement.hashCode()
      return result
    }

    /**
     * The lengths of the field values plus fixed amounts give only a starting capacity; the
     * appended text below, not this sum, determines the result.
     */
    override fun toString(): String {
      // Declares a StringBuilder with an initial capacity computed
      // from the length of each part concatenated to it.
      val bufferSize =
        smokeCoAlarm.toString().length +
          68 +
          carbonMonoxideConcentrationMeasurement.toString().length +
          12 +
          airQuality.toString().length +
          22 +
          hepaFilterMonitoring.toString().length +
          21 +
          pressureMeasurement.toString().length +
          17 +
          flowMeasurement.toString().length +
          24 +
          illuminanceMeasurement.toString().length +
          39 +
          carbonDioxideConcentrationMeasurement.toString().length +
          29 +
          pumpConfigurationAndControl.toString().length +
          55 +
          totalVolatileOrganicCompoundsConcentrationMeasurement.toString().length +
          14 +
          booleanState.toString().length +
          30 +
          pm25ConcentrationMeasurement.toString().length +
          30 +
          pm10ConcentrationMeasurement.toString().length
      // Like GoogleTraits, every field ends with a comma, so the text closes with ",)". With all
      // fields absent it reads
      // "StandardTraits(smokeCoAlarm=null,...,pm10ConcentrationMeasurement=null,)".
      return StringBuilder(bufferSize + "()".length)
        .append("StandardTraits(")
        // Traits of Device.StandardTraits
        .append("smokeCoAlarm=")
        .append(smokeCoAlarm)
        .append(",")
        .append("carbonMonoxideConcentrationMeasurement=")
        .append(carbonMonoxideConcentrationMeasurement)
        .append(",")
        .append("airQuality=")
        .append(airQuality)
        .append(",")
        .append("hepaFilterMonitoring=")
        .append(hepaFilterMonitoring)
        .append(",")
        .append("pressureMeasurement=")
        .append(pressureMeasurement)
        .append(",")
        .append("flowMeasurement=")
        .append(flowMeasurement)
        .append(",")
        .append("illuminanceMeasurement=")
        .append(illuminanceMeasurement)
        .append(",")
        .append("carbonDioxideConcentrationMeasurement=")
        .append(carbonDioxideConcentrationMeasurement)
        .append(",")
        .append("pumpConfigurationAndControl=")
        .append(pumpConfigurationAndControl)
        .append(",")
        .append("totalVolatileOrganicCompoundsConcentrationMeasurement=")
        .append(totalVolatileOrganicCompoundsConcentrationMeasurement)
        .append(",")
        .append("booleanState=")
        .append(booleanState)
        .append(",")
        .append("pm25ConcentrationMeasurement=")
        .append(pm25ConcentrationMeasurement)
        .append(",")
        .append("pm10ConcentrationMeasurement=")
        .append(pm10ConcentrationMeasurement)
        .append(",")
        .append(")")
        .toString()
    }
  }

  // The companion object is what the bare name GoogleAlarmDevice means as a value, which is why
  // the factory property can be assigned from the type name. It delegates creation to the private
  // Factory passed to its DeviceTypeFactory constructor.
  public companion object : DeviceTypeFactory<GoogleAlarmDevice>(Factory)
}
