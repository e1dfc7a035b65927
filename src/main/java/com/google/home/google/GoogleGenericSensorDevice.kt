/*
 * Models a generic sensor device as a DeviceType whose optional traits are split into two bundles,
 * GoogleTraits and StandardTraits, each holding nullable trait references. The private Factory
 * singleton receives a map of discovered traits and looks each one up by its trait factory. It
 * passes the present ones to the supplied metadata builder, fills both bundles from the same map
 * and builds the device. The public companion is the DeviceTypeFactory wrapped around that
 * singleton, and it is what the factory property returns. Equality, hashing and string output on
 * the device rely on the bundles, which compare, sum and print their fields slot by slot.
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
import com.google.home.matter.standard.PowerSource
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.PumpConfigurationAndControl
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * A generic sensor device.
 *
 * This device may include the following standard traits:
 * - [PowerSource]
 * - [SmokeCoAlarm]
 * - [CarbonMonoxideConcentrationMeasurement]
 * - [AirQuality]
 * - [HepaFilterMonitoring]
 * - [PressureMeasurement]
 * - [FlowMeasurement]
 * - [IlluminanceMeasurement]
 * - [CarbonDioxideConcentrationMeasurement]
 * - [PumpConfigurationAndControl]
 * - [TotalVolatileOrganicCompoundsConcentrationMeasurement]
 * - [BooleanState]
 * - [Pm25ConcentrationMeasurement]
 * - [Pm10ConcentrationMeasurement]
 *
 * Additionally, this device may include the following google traits:
 * - [ExtendedPowerSource]
 * - [ExtendedAirQuality]
 * - [PreFilterMonitoring]
 * - [Max2FilterMonitoring]
 * - [FilterMonitoring]
 * - [SpeedMeasurement]
 * - [LeafWetnessMeasurement]
 * - [SoilMoistureMeasurement]
 * - [SmokeLevelConcentrationMeasurement]
 */
public class GoogleGenericSensorDevice
/**
 * Factory.createDeviceType builds instances through this constructor and passes in metadata
 * already made from the present traits. traitProvider and eventProvider go straight to the
 * DeviceType superclass and are not kept here. Both bundles are kept privately and back traits,
 * equals, hashCode and toString.
 */
public constructor(
  public override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Recomputed on each read because it is a getter. setOfNotNull drops every absent (null) trait,
  // so a device carrying only powerSource and booleanState yields a two-element set. Google traits
  // come first, then standard ones, which is a different order from the metadata list built in
  // Factory. Because this is a Set, trait objects that are equal collapse to one entry.
  public override val traits: Set<Trait> get() =
    setOfNotNull(
      googleTraits.extendedPowerSource,
      googleTraits.extendedAirQuality,
      googleTraits.preFilterMonitoring,
      googleTraits.max2FilterMonitoring,
      googleTraits.filterMonitoring,
      googleTraits.speedMeasurement,
      googleTraits.leafWetnessMeasurement,
      googleTraits.soilMoistureMeasurement,
      googleTraits.smokeLevelConcentrationMeasurement,
      standardTraits.powerSource,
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

  // Returns the companion object, which is itself the DeviceTypeFactory for this type, so every
  // instance reports the same factory.
  public override val factory: DeviceTypeFactory<GoogleGenericSensorDevice> get() = Companion

  // The superclass check runs before the identity shortcut, so even comparing a device with itself
  // depends on DeviceType.equals returning true. After the type check, other is smart-cast to
  // GoogleGenericSensorDevice, and that cast is what allows reading its private googleTraits and
  // standardTraits here.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    } else if (this === other) {
      return true
    } else if (other !is GoogleGenericSensorDevice) {
      return false
    }
    // Bundles compare through their own equals overrides below, slot by slot, so two devices built
    // from equal traits match even if they hold distinct bundle objects.
    if (googleTraits != other.googleTraits) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    // Metadata is compared last. A mismatch here still makes devices with otherwise identical
    // trait bundles unequal.
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  // Metadata is left out of the hash, and this stays consistent with equals: devices that are
  // equal have equal bundles and therefore equal sums. Int addition wraps on overflow rather than
  // failing; for example, bundle hashes of 10 and 20 give 31.
  override fun hashCode(): Int {
    return 1 + googleTraits.hashCode() + standardTraits.hashCode()
  }

  // Output starts with the class name and metadata, then each bundle's own string form, followed
  // by a parenthesised list of each trait and its value.
  override fun toString(): String {
    // Each bundle is printed twice: once through its own toString and once field by field here, so
    // every trait value appears in both parts. Every field is followed by a comma, including the
    // last, so with no Google traits present that part ends in
    // smokeLevelConcentrationMeasurement=null,). StringBuilder prints an absent trait as the text
    // null.
    return buildString {
        append("GoogleGenericSensorDevice")
        append("(metadata=")
        append(metadata)
        append(",")
        append("googleTraits")
        append("=")
        append(googleTraits)
        append("(")
        append("extendedPowerSource")
        append("=")
        append(googleTraits.extendedPowerSource)
        append(",")
        append("extendedAirQuality")
        append("=")
        append(googleTraits.extendedAirQuality)
        append(",")
        append("preFilterMonitoring")
        append("=")
        append(googleTraits.preFilterMonitoring)
        append(",")
        append("max2FilterMonitoring")
        append("=")
        append(googleTraits.max2FilterMonitoring)
        append(",")
        append("filterMonitoring")
        append("=")
        append(googleTraits.filterMonitoring)
        append(",")
        append("speedMeasurement")
        append("=")
        append(googleTraits.speedMeasurement)
        append(",")
        append("leafWetnessMeasurement")
        append("=")
        append(googleTraits.leafWetnessMeasurement)
        append(",")
        append("soilMoistureMeasurement")
        append("=")
        append(googleTraits.soilMoistureMeasurement)
        append(",")
        append("smokeLevelConcentrationMeasurement")
        append("=")
        append(googleTraits.smokeLevelConcentrationMeasurement)
        append(",")
        // Closes the Google field list. The comma before it is the trailing one from the last
        // field, and the comma after it separates this part from the standard one.
        append(")")
        append(",")
        // The standard part repeats the same pattern: the bundle's own string, then its fourteen
        // fields in declaration order, each followed by a comma.
        append("standardTraits")
        append("=")
        append(standardTraits)
        append("(")
        append("powerSource")
        append("=")
        append(standardTraits.powerSource)
        append(",")
        append("smokeCoAlarm")
        append("=")
        append(standardTraits.smokeCoAlarm)
        append(",")
        append("carbonMonoxideConcentrationMeasurement")
        append("=")
        append(standardTraits.carbonMonoxideConcentrationMeasurement)
        append(",")
        append("airQuality")
        append("=")
        append(standardTraits.airQuality)
        append(",")
        append("hepaFilterMonitoring")
        append("=")
        append(standardTraits.hepaFilterMonitoring)
        append(",")
        append("pressureMeasurement")
        append("=")
        append(standardTraits.pressureMeasurement)
        append(",")
        append("flowMeasurement")
        append("=")
        append(standardTraits.flowMeasurement)
        append(",")
        append("illuminanceMeasurement")
        append("=")
        append(standardTraits.illuminanceMeasurement)
        append(",")
        append("carbonDioxideConcentrationMeasurement")
        append("=")
        append(standardTraits.carbonDioxideConcentrationMeasurement)
        append(",")
        append("pumpConfigurationAndControl")
        append("=")
        append(standardTraits.pumpConfigurationAndControl)
        append(",")
        append("totalVolatileOrganicCompoundsConcentrationMeasurement")
        append("=")
        append(standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement)
        append(",")
        append("booleanState")
        append("=")
        append(standardTraits.booleanState)
        append(",")
        append("pm25ConcentrationMeasurement")
        append("=")
        append(standardTraits.pm25ConcentrationMeasurement)
        append(",")
        append("pm10ConcentrationMeasurement")
        append("=")
        append(standardTraits.pm10ConcentrationMeasurement)
        append(",")
        append(")")
        append(",")
        // Closes the parenthesis opened after the class name, so the whole string ends in a comma
        // followed by a closing parenthesis.
        append(")")
      }
      .toString()
  }

  // The private constructor plus the companion instance make this a single shared factory. The
  // parent receives a fixed Id and a list of 23 trait factories, nine Google and fourteen
  // standard, which matches the lookups in createDeviceType. Adding a trait means updating this
  // list, the lookups, the matching bundle, the traits getter and toString together.
  private class Factory private constructor() :
    MatterDeviceTypeFactory<GoogleGenericSensorDevice>(
      Id("home.matter.6006.types.015c"),
      listOf(
        PowerSource,
        ExtendedPowerSource,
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
     * Every lookup yields a nullable trait, so a factory missing from the map leaves that slot
     * null rather than failing here. Results are gathered in the same order as the factory list
     * above, and only the non-null ones reach metadataBuilder. The same map then fills both
     * bundles before the device is built.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleGenericSensorDevice {
      // SDK built-in traits.
      val powerSource = traits.findTrait(PowerSource)
      val extendedPowerSource = traits.findTrait(ExtendedPowerSource)
      val smokeCoAlarm = traits.findTrait(SmokeCoAlarm)
      val carbonMonoxideConcentrationMeasurement =
        traits.findTrait(CarbonMonoxideConcentrationMeasurement)
      val airQuality = traits.findTrait(AirQuality)
      val extendedAirQuality = traits.findTrait(ExtendedAirQuality)
      val hepaFilterMonitoring = traits.findTrait(HepaFilterMonitoring)
      val pressureMeasurement = traits.findTrait(PressureMeasurement)
      val preFilterMonitoring = traits.findTrait(PreFilterMonitoring)
      val max2FilterMonitoring = traits.findTrait(Max2FilterMonitoring)
      val filterMonitoring = traits.findTrait(FilterMonitoring)
      val flowMeasurement = traits.findTrait(FlowMeasurement)
      val illuminanceMeasurement = traits.findTrait(IlluminanceMeasurement)
      val carbonDioxideConcentrationMeasurement =
        traits.findTrait(CarbonDioxideConcentrationMeasurement)
      val pumpConfigurationAndControl = traits.findTrait(PumpConfigurationAndControl)
      val speedMeasurement = traits.findTrait(SpeedMeasurement)
      val totalVolatileOrganicCompoundsConcentrationMeasurement =
        traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement)
      val booleanState = traits.findTrait(BooleanState)
      val leafWetnessMeasurement = traits.findTrait(LeafWetnessMeasurement)
      val soilMoistureMeasurement = traits.findTrait(SoilMoistureMeasurement)
      val pm25ConcentrationMeasurement = traits.findTrait(Pm25ConcentrationMeasurement)
      val pm10ConcentrationMeasurement = traits.findTrait(Pm10ConcentrationMeasurement)
      val smokeLevelConcentrationMeasurement =
        traits.findTrait(SmokeLevelConcentrationMeasurement)
      // Assemble metadata.
      val metadataTraits =
        listOfNotNull(
          powerSource,
          extendedPowerSource,
          smokeCoAlarm,
          carbonMonoxideConcentrationMeasurement,
          airQuality,
          extendedAirQuality,
          hepaFilterMonitoring,
          pressureMeasurement,
          preFilterMonitoring,
          max2FilterMonitoring,
          filterMonitoring,
          flowMeasurement,
          illuminanceMeasurement,
          carbonDioxideConcentrationMeasurement,
          pumpConfigurationAndControl,
          speedMeasurement,
          totalVolatileOrganicCompoundsConcentrationMeasurement,
          booleanState,
          leafWetnessMeasurement,
          soilMoistureMeasurement,
          pm25ConcentrationMeasurement,
          pm10ConcentrationMeasurement,
          smokeLevelConcentrationMeasurement,
        )

      // The bundles call findTrait again instead of reusing the locals above. Any change to how a
      // trait is looked up therefore has to be made in both places so that metadata and bundles
      // describe the same traits.
      val googleTraits =
        GoogleTraits(
          extendedPowerSource = traits.findTrait(ExtendedPowerSource),
          extendedAirQuality = traits.findTrait(ExtendedAirQuality),
          preFilterMonitoring = traits.findTrait(PreFilterMonitoring),
          max2FilterMonitoring = traits.findTrait(Max2FilterMonitoring),
          filterMonitoring = traits.findTrait(FilterMonitoring),
          speedMeasurement = traits.findTrait(SpeedMeasurement),
          leafWetnessMeasurement = traits.findTrait(LeafWetnessMeasurement),
          soilMoistureMeasurement = traits.findTrait(SoilMoistureMeasurement),
          smokeLevelConcentrationMeasurement = traits.findTrait(SmokeLevelConcentrationMeasurement),
        )
      // Standard traits take the fourteen slots not covered by GoogleTraits, so between them the
      // two bundles hold each of the 23 listed factories exactly once.
      val standardTraits =
        StandardTraits(
          powerSource = traits.findTrait(PowerSource),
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
        )
      // metadataBuilder runs here once per device, with only the traits actually found. For a map
      // holding just PowerSource and Pm25ConcentrationMeasurement, it receives a two-element list
      // in factory-list order.
      return GoogleGenericSensorDevice(
        metadata = metadataBuilder(metadataTraits),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }

    companion object {
      /**
       * Created when this companion is first initialised. Because Factory's constructor is
       * private, this is the only instance, and the outer public companion hands it to
       * DeviceTypeFactory.
       */
      val instance = Factory()
    }
  }

  /** A bundle of Google traits attached to this device. */
  public class GoogleTraits(
    val extendedPowerSource: ExtendedPowerSource?,
    val extendedAirQuality: ExtendedAirQuality?,
    val preFilterMonitoring: PreFilterMonitoring?,
    val max2FilterMonitoring: Max2FilterMonitoring?,
    val filterMonitoring: FilterMonitoring?,
    val speedMeasurement: SpeedMeasurement?,
    val leafWetnessMeasurement: LeafWetnessMeasurement?,
    val soilMoistureMeasurement: SoilMoistureMeasurement?,
    val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
  ) {
    /**
     * Fields compare with Kotlin's null-safe !=, so two null slots count as equal, while a null
     * against a present trait does not. The first differing slot ends the check.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is GoogleTraits) {
        return false
      }
      if (extendedPowerSource != other.extendedPowerSource) {
        return false
      }
      if (extendedAirQuality != other.extendedAirQuality) {
        return false
      }
      if (preFilterMonitoring != other.preFilterMonitoring) {
        return false
      }
      if (max2FilterMonitoring != other.max2FilterMonitoring) {
        return false
      }
      if (filterMonitoring != other.filterMonitoring) {
        return false
      }
      if (speedMeasurement != other.speedMeasurement) {
        return false
      }
      if (leafWetnessMeasurement != other.leafWetnessMeasurement) {
        return false
      }
      if (soilMoistureMeasurement != other.soilMoistureMeasurement) {
        return false
      }
      if (smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) {
        return false
      }
      return true
    }

    // Plain sum of the trait hash codes plus one.
    override fun hashCode(): Int {
      // Absent traits add nothing, so a bundle with every slot null hashes to 1. With two present
      // traits hashing to 5 and 7, the result is 1 + 5 + 7 = 13 whichever slots hold them. equals
      // still tells such bundles apart because it checks each slot by name.
      var result = 1
      result += if (extendedPowerSource != null) extendedPowerSource.hashCode() else 0
      result += if (extendedAirQuality != null) extendedAirQuality.hashCode() else 0
      result += if (preFilterMonitoring != null) preFilterMonitoring.hashCode() else 0
      result += if (max2FilterMonitoring != null) max2FilterMonitoring.hashCode() else 0
      result += if (filterMonitoring != null) filterMonitoring.hashCode() else 0
      result += if (speedMeasurement != null) speedMeasurement.hashCode() else 0
      result += if (leafWetnessMeasurement != null) leafWetnessMeasurement.hashCode() else 0
      result += if (soilMoistureMeasurement != null) soilMoistureMeasurement.hashCode() else 0
      result +=
        if (smokeLevelConcentrationMeasurement != null)
          smokeLevelConcentrationMeasurement.hashCode()
        else 0
      return result
    }

    override fun toString(): String {
      // Fields print in declaration order, each followed by a comma including the last, and absent
      // traits print as null. An empty bundle yields GoogleTraits(extendedPowerSource=null, and so
      // on through smokeLevelConcentrationMeasurement=null,).
      return buildString {
          append("GoogleTraits")
          append("(")
          append("extendedPowerSource")
          append("=")
          append(extendedPowerSource)
          append(",")
          append("extendedAirQuality")
          append("=")
          append(extendedAirQuality)
          append(",")
          append("preFilterMonitoring")
          append("=")
          append(preFilterMonitoring)
          append(",")
          append("max2FilterMonitoring")
          append("=")
          append(max2FilterMonitoring)
          append(",")
          append("filterMonitoring")
          append("=")
          append(filterMonitoring)
          append(",")
          append("speedMeasurement")
          append("=")
          append(speedMeasurement)
          append(",")
          append("leafWetnessMeasurement")
          append("=")
          append(leafWetnessMeasurement)
          append(",")
          append("soilMoistureMeasurement")
          append("=")
          append(soilMoistureMeasurement)
          append(",")
          append("smokeLevelConcentrationMeasurement")
          append("=")
          append(smokeLevelConcentrationMeasurement)
          append(",")
          append(")")
        }
        .toString()
    }
  }

  /** A bundle of standard traits attached to this device. */
  public class StandardTraits(
    val powerSource: PowerSource?,
    val smokeCoAlarm: SmokeCoAlarm?,
    val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
    val airQuality: AirQuality?,
    val hepaFilterMonitoring: HepaFilterMonitoring?,
    val pressureMeasurement: PressureMeasurement?,
    val flowMeasurement: FlowMeasurement?,
    val illuminanceMeasurement: IlluminanceMeasurement?,
    val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
    val pumpConfigurationAndControl: PumpConfigurationAndControl?,
    val totalVolatileOrganicCompoundsConcentrationMeasurement:
      TotalVolatileOrganicCompoundsConcentrationMeasurement?,
    val booleanState: BooleanState?,
    val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
    val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
  ) {
    /**
     * Follows the same scheme as GoogleTraits.equals. It takes the identity shortcut, then the
     * type check with smart cast, then compares each of the fourteen slots in declaration order
     * with null-safe != and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is StandardTraits) {
        return false
      }
      if (powerSource != other.powerSource) {
        return false
      }
      if (smokeCoAlarm != other.smokeCoAlarm) {
        return false
      }
      if (
        carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement
      ) {
        return false
      }
      if (airQuality != other.airQuality) {
        return false
      }
      if (hepaFilterMonitoring != other.hepaFilterMonitoring) {
        return false
      }
      if (pressureMeasurement != other.pressureMeasurement) {
        return false
      }
      if (flowMeasurement != other.flowMeasurement) {
        return false
      }
      if (illuminanceMeasurement != other.illuminanceMeasurement) {
        return false
      }
      if (
        carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement
      ) {
        return false
      }
      if (pumpConfigurationAndControl != other.pumpConfigurationAndControl) {
        return false
      }
      if (
        totalVolatileOrganicCompoundsConcentrationMeasurement !=
          other.totalVolatileOrganicCompoundsConcentrationMeasurement
      ) {
        return false
      }
      if (booleanState != other.booleanState) {
        return false
      }
      if (pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) {
        return false
      }
      if (pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) {
        return false
      }
      return true
    }

    // Plain sum of the trait hash codes plus one.
    override fun hashCode(): Int {
      // Starts at 1 and adds the hash of each present trait, while null slots add 0. An empty
      // bundle gives 1, and a bundle holding only a booleanState that hashes to 40 gives 41.
      // Wrapping Int addition means the sum never throws, whatever the trait hashes.
      var result = 1
      result += if (powerSource != null) powerSource.hashCode() else 0
      result += if (smokeCoAlarm != null) smokeCoAlarm.hashCode() else 0
      result +=
        if (carbonMonoxideConcentrationMeasurement != null)
          carbonMonoxideConcentrationMeasurement.hashCode()
        else 0
      result += if (airQuality != null) airQuality.hashCode() else 0
      result += if (hepaFilterMonitoring != null) hepaFilterMonitoring.hashCode() else 0
      result += if (pressureMeasurement != null) pressureMeasurement.hashCode() else 0
      result += if (flowMeasurement != null) flowMeasurement.hashCode() else 0
      result += if (illuminanceMeasurement != null) illuminanceMeasurement.hashCode() else 0
      result +=
        if (carbonDioxideConcentrationMeasurement != null)
          carbonDioxideConcentrationMeasurement.hashCode()
        else 0
      result += if (pumpConfigurationAndControl != null) pumpConfigurationAndControl.hashCode() else 0
      result +=
        if (totalVolatileOrganicCompoundsConcentrationMeasurement != null)
          totalVolatileOrganicCompoundsConcentrationMeasurement.hashCode()
        else 0
      result += if (booleanState != null) booleanState.hashCode() else 0
      result +=
        if (pm25ConcentrationMeasurement != null) pm25ConcentrationMeasurement.hashCode() else 0
      result +=
        if (pm10ConcentrationMeasurement != null) pm10ConcentrationMeasurement.hashCode() else 0
      return result
    }

    override fun toString(): String {
      // Output mirrors GoogleTraits.toString over the fourteen standard slots: absent traits print
      // as null, and a trailing comma comes before the closing parenthesis.
      return buildString {
          append("StandardTraits")
          append("(")
          append("powerSource")
          append("=")
          append(powerSource)
          append(",")
          append("smokeCoAlarm")
          append("=")
          append(smokeCoAlarm)
          append(",")
          append("carbonMonoxideConcentrationMeasurement")
          append("=")
          append(carbonMonoxideConcentrationMeasurement)
          append(",")
          append("airQuality")
          append("=")
          append(airQuality)
          append(",")
          append("hepaFilterMonitoring")
          append("=")
          append(hepaFilterMonitoring)
          append(",")
          append("pressureMeasurement")
          append("=")
          append(pressureMeasurement)
          append(",")
          append("flowMeasurement")
          append("=")
          append(flowMeasurement)
          append(",")
          append("illuminanceMeasurement")
          append("=")
          append(illuminanceMeasurement)
          append(",")
          append("carbonDioxideConcentrationMeasurement")
          append("=")
          append(carbonDioxideConcentrationMeasurement)
          append(",")
          append("pumpConfigurationAndControl")
          append("=")
          append(pumpConfigurationAndControl)
          append(",")
          append("totalVolatileOrganicCompoundsConcentrationMeasurement")
          append("=")
          append(totalVolatileOrganicCompoundsConcentrationMeasurement)
          append(",")
          append("booleanState")
          append("=")
          append(booleanState)
          append(",")
          append("pm25ConcentrationMeasurement")
          append("=")
          append(pm25ConcentrationMeasurement)
          append(",")
          append("pm10ConcentrationMeasurement")
          append("=")
          append(pm10ConcentrationMeasurement)
          append(",")
          append(")")
        }
        .toString()
    }
  }

  // Constructed once around Factory.instance, this companion is the DeviceTypeFactory that the
  // factory property returns for every device of this type.
  public companion object : DeviceTypeFactory<GoogleGenericSensorDevice>(Factory.instance)
}
