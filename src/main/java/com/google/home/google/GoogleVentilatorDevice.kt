/*
 * Models one Matter-based device type as two holders of nullable traits, one for traits declared
 * in this package and one for standard Matter traits. A private factory object is registered under
 * a fixed Id with twenty trait factories. In createDeviceType it looks up every trait in the
 * supplied map, passes the present ones to a metadata builder and splits them between the two
 * holders. The device then exposes the present traits as one set through traits, and points back
 * to its companion through factory. Equality, hashing and text output are written by hand for the
 * device and both holders, field by field.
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
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.Pm10ConcentrationMeasurement
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import com.google.home.matter.standard.PressureMeasurement
import com.google.home.matter.standard.SmokeCoAlarm
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

/**
 * Represents the `types/0149` device type.
 */
public class GoogleVentilatorDevice
/**
 * The constructor is internal, so callers outside the module get instances through the companion
 * factory. googleTraits and standardTraits are the only places the device keeps its traits, and
 * traits, equals, hashCode and toString all read from them.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Returns the companion object, so code holding any DeviceType can reach the factory that builds
  // this type without naming the class.
  override val factory:
    DeviceTypeFactory<GoogleVentilatorDevice> =
      GoogleVentilatorDevice

  // Recomputed on every read: seven entries from googleTraits, then thirteen from standardTraits.
  // Null entries are dropped and equal traits merge, so a device whose holders carry only
  // airQuality and onOff yields a set of two. A field added to either holder must also be added
  // here, or it stays out of the set.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedAirQuality,
        googleTraits.preFilterMonitoring,
        googleTraits.max2FilterMonitoring,
        googleTraits.filterMonitoring,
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
        standardTraits.
carbonDioxideConcentrationMeasurement,
        standardTraits.
totalVolatileOrganicCompoundsConcentrationMeasurement,
        
        standardTraits.booleanState,
        standardTraits.pm25ConcentrationMeasurement,
        standardTraits.pm10ConcentrationMeasurement,
        standardTraits.onOff,
      )

  // Equal only when the base-class check passes, the other object is of this class, both holders
  // are equal and metadata matches.
  override fun equals(other: Any?): Boolean {
    // The base check runs first, so its answer decides the result before the identity test below
    // is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleVentilatorDevice) return false

    // Holder equality compares every trait slot, so devices with the same traits in different
    // holders or slots are not equal.
    if (googleTraits != other.googleTraits) return false
if (standardTraits != other.standardTraits) return false
    
    // Metadata is compared only after both holders have matched.
    if (other.metadata != metadata) return false
    return true
  }

  // Sums the two holder hashes plus 1 and leaves metadata out. Equal devices still hash alike,
  // because equality requires equal holders. With every trait null each holder hashes to 1, so the
  // device hashes to 1 + 1 + 1 = 3. Int addition wraps on overflow rather than failing.
  override fun hashCode(): Int = googleTraits.hashCode() + 1 + standardTraits.hashCode()

  // Prints metadata, then each holder's own toString followed by that holder's fields again in
  // parentheses, each entry ending in a comma.
  override fun toString(): String {
    return "GoogleVentilatorDevice(metadata=${metadata},googleTraits=${googleTraits}(extendedAirQuality=${googleTraits.extendedAirQuality},preFilterMonitoring=${googleTraits.preFilterMonitoring},max2FilterMonitoring=${googleTraits.max2FilterMonitoring},filterMonitoring=${googleTraits.filterMonitoring},leafWetnessMeasurement=${googleTraits.leafWetnessMeasurement},soilMoistureMeasurement=${googleTraits.soilMoistureMeasurement},smokeLevelConcentrationMeasurement=${googleTraits.smokeLevelConcentrationMeasurement},),standardTraits=${standardTraits}(smokeCoAlarm=${standardTraits.smokeCoAlarm},carbonMonoxideConcentrationMeasurement=${standardTraits.carbonMonoxideConcentrationMeasurement},airQuality=${standardTraits.airQuality},hepaFilterMonitoring=${standardTraits.hepaFilterMonitoring},pressureMeasurement=${standardTraits.pressureMeasurement},flowMeasurement=${standardTraits.flowMeasurement},illuminanceMeasurement=${standardTraits.illuminanceMeasurement},carbonDioxideConcentrationMeasurement=${standardTraits.carbonDioxideConcentrationMeasurement},totalVolatileOrganicCompoundsConcentrationMeasurement=${standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement},booleanState=${standardTraits.booleanState},pm25ConcentrationMeasurement=${standardTraits.pm25ConcentrationMeasurement},pm10ConcentrationMeasurement=${standardTraits.pm10ConcentrationMeasurement},onOff=${standardTraits.onOff},),)"
  }

  // Holds the seven traits whose factories are declared in this package, each null when the device
  // lacks it. createDeviceType fills these parameters by position, so reordering them here must be
  // matched there.
  public class GoogleTraits(
              public val extendedAirQuality: ExtendedAirQuality?,
             public val preFilterMonitoring: PreFilterMonitoring?,
             public val max2FilterMonitoring: Max2FilterMonitoring?,
             public val filterMonitoring: FilterMonitoring?,
             public val leafWetnessMeasurement: LeafWetnessMeasurement?,
             public val soilMoistureMeasurement: SoilMoistureMeasurement?,
             public val smokeLevelConcentrationMeasurement: SmokeLevelConcentrationMeasurement?,
  ) {

    /**
     * Compares the seven fields in order with ==, so two null fields count as equal while a null
     * against a present trait does not; the first mismatch ends the check.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedAirQuality != other.extendedAirQuality) return false
      if (preFilterMonitoring != other.preFilterMonitoring) return false
      if (max2FilterMonitoring != other.max2FilterMonitoring) return false
      if (filterMonitoring != other.filterMonitoring) return false
      if (leafWetnessMeasurement != other.leafWetnessMeasurement) return false
      if (soilMoistureMeasurement != other.soilMoistureMeasurement) return false
      if (smokeLevelConcentrationMeasurement != other.smokeLevelConcentrationMeasurement) return false
      return true
    }

    /**
     * Adds the field hashes plus 1, with a null field contributing 0 through Kotlin's nullable
     * hashCode. A holder with all seven fields null therefore hashes to 1.
     */
    override fun hashCode(): Int =
      extendedAirQuality.hashCode() + 1 + preFilterMonitoring.hashCode() + max2FilterMonitoring.hashCode() +
        filterMonitoring.hashCode() + leafWetnessMeasurement.hashCode() + soilMoistureMeasurement.hashCode() +
        smokeLevelConcentrationMeasurement.hashCode()

    /**
     * Lists every field in declaration order, printing null for absent traits.
     */
    override fun toString(): String {
      return "GoogleTraits(extendedAirQuality=${extendedAirQuality},preFilterMonitoring=${preFilterMonitoring},max2FilterMonitoring=${max2FilterMonitoring},filterMonitoring=${filterMonitoring},leafWetnessMeasurement=${leafWetnessMeasurement},soilMoistureMeasurement=${soilMoistureMeasurement},smokeLevelConcentrationMeasurement=${smokeLevelConcentrationMeasurement},)"
    }
  }

  // Holds the thirteen standard Matter traits, each null when absent. createDeviceType passes them
  // by position in this order, so the two lists must stay aligned.
  public class StandardTraits(
              public val smokeCoAlarm: SmokeCoAlarm?,
             public val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
             public val airQuality: AirQuality?,
             public val hepaFilterMonitoring: HepaFilterMonitoring?,
             public val pressureMeasurement: PressureMeasurement?,
             public val flowMeasurement: FlowMeasurement?,
             public val illuminanceMeasurement: IlluminanceMeasurement?,
             public val 
carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
             public val 
totalVolatileOrganicCompoundsConcentrationMeasurement: TotalVolatileOrganicCompoundsConcentrationMeasurement?,
             public val booleanState: BooleanState?,
             public val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
             public val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
             public val onOff: OnOff?,
  ) {

    /**
     * Checks all thirteen fields with ==; two nulls match, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (smokeCoAlarm != other.smokeCoAlarm) return false
      if (carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement) return false
      if (airQuality != other.airQuality) return false
      if (hepaFilterMonitoring != other.hepaFilterMonitoring) return false
      if (pressureMeasurement != other.pressureMeasurement) return false
      if (flowMeasurement != other.flowMeasurement) return false
      if (illuminanceMeasurement != other.illuminanceMeasurement) return false
      if (carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement) return false
      if (totalVolatileOrganicCompoundsConcentrationMeasurement != other.totalVolatileOrganicCompoundsConcentrationMeasurement) return false
      if (booleanState != other.booleanState) return false
      if (pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) return false
      if (pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) return false
      if (onOff != other.onOff) return false
      return true
    }

    /**
     * Same scheme as GoogleTraits: null fields add 0 and the constant 1 is always added, so an
     * all-null holder hashes to 1 and one with only onOff set hashes to 1 plus that trait's hash.
     */
    override fun hashCode(): Int =
      smokeCoAlarm.hashCode() + 1 + carbonMonoxideConcentrationMeasurement.hashCode() + airQuality.hashCode() +
        hepaFilterMonitoring.hashCode() + pressureMeasurement.hashCode() + flowMeasurement.hashCode() +
        illuminanceMeasurement.hashCode() + carbonDioxideConcentrationMeasurement.hashCode() +
        totalVolatileOrganicCompoundsConcentrationMeasurement.hashCode() + booleanState.hashCode() +
        pm25ConcentrationMeasurement.hashCode() + pm10ConcentrationMeasurement.hashCode() + onOff.hashCode()

    /**
     * Lists every field in declaration order, printing null for absent traits.
     */
    override fun toString(): String {
      return "StandardTraits(smokeCoAlarm=${smokeCoAlarm},carbonMonoxideConcentrationMeasurement=${carbonMonoxideConcentrationMeasurement},airQuality=${airQuality},hepaFilterMonitoring=${hepaFilterMonitoring},pressureMeasurement=${pressureMeasurement},flowMeasurement=${flowMeasurement},illuminanceMeasurement=${illuminanceMeasurement},carbonDioxideConcentrationMeasurement=${carbonDioxideConcentrationMeasurement},totalVolatileOrganicCompoundsConcentrationMeasurement=${totalVolatileOrganicCompoundsConcentrationMeasurement},booleanState=${booleanState},pm25ConcentrationMeasurement=${pm25ConcentrationMeasurement},pm10ConcentrationMeasurement=${pm10ConcentrationMeasurement},onOff=${onOff},)"
    }
  }

  // The companion is the public factory for this type, built on the private Factory below, and is
  // the value the factory property returns.
  public companion object : DeviceTypeFactory<GoogleVentilatorDevice>(Factory)

  /**
   * Builds and instantiates [GoogleVentilatorDevice] instances.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleVentilatorDevice>(Id("home.matter.6006.types.0149"),
        listOf( 
              SmokeCoAlarm, CarbonMonoxideConcentrationMeasurement, AirQuality, ExtendedAirQuality, HepaFilterMonitoring, PressureMeasurement, PreFilterMonitoring, Max2FilterMonitoring, FilterMonitoring, FlowMeasurement, IlluminanceMeasurement, CarbonDioxideConcentrationMeasurement, TotalVolatileOrganicCompoundsConcentrationMeasurement, BooleanState, LeafWetnessMeasurement, SoilMoistureMeasurement, Pm25ConcentrationMeasurement, Pm10ConcentrationMeasurement, SmokeLevelConcentrationMeasurement, OnOff, 
        ),
  ) {

    /**
     * Builds a device from a map keyed by trait factory. Each of the twenty factories is looked
     * up, the present traits go to metadataBuilder in the order of these locals, and each holder
     * receives its own lookups for its slots. traitProvider and eventProvider are passed to the
     * device unchanged.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleVentilatorDevice {
// Each lookup result is nullable; these locals feed only the metadata list, while the holders
// below look the traits up again with the same factories.
val smokeCoAlarmTrait = traits.findTrait(SmokeCoAlarm)
val carbonMonoxideConcentrationMeasurementTrait = traits.findTrait(CarbonMonoxideConcentrationMeasurement)
val airQualityTrait = traits.findTrait(AirQuality)
val extendedAirQualityTrait = traits.findTrait(ExtendedAirQuality)
val hepaFilterMonitoringTrait = traits.findTrait(HepaFilterMonitoring)
val pressureMeasurementTrait = traits.findTrait(PressureMeasurement)
val preFilterMonitoringTrait = traits.findTrait(PreFilterMonitoring)
val max2FilterMonitoringTrait = traits.findTrait(Max2FilterMonitoring)
val filterMonitoringTrait = traits.findTrait(FilterMonitoring)
val flowMeasurementTrait = traits.findTrait(FlowMeasurement)
val illuminanceMeasurementTrait = traits.findTrait(IlluminanceMeasurement)
val carbonDioxideConcentrationMeasurementTrait = traits.findTrait(CarbonDioxideConcentrationMeasurement)
val totalVolatileOrganicCompoundsConcentrationMeasurementTrait = traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement)
val booleanStateTrait = traits.findTrait(BooleanState)
val leafWetnessMeasurementTrait = traits.findTrait(LeafWetnessMeasurement)
val soilMoistureMeasurementTrait = traits.findTrait(SoilMoistureMeasurement)
val pm25ConcentrationMeasurementTrait = traits.findTrait(Pm25ConcentrationMeasurement)
val pm10ConcentrationMeasurementTrait = traits.findTrait(Pm10ConcentrationMeasurement)
val smokeLevelConcentrationMeasurementTrait = traits.findTrait(SmokeLevelConcentrationMeasurement)
// OnOff is the last of the twenty lookups and ends the list passed to metadataBuilder.
val onOffTrait = traits.findTrait(OnOff) 

      // listOfNotNull drops absent traits. With only airQuality and onOff present, metadataBuilder
      // receives a two-element list with airQuality first, following the order of the locals
      // rather than the holder layout.
      return GoogleVentilatorDevice(
        metadataBuilder(listOfNotNull(
          smokeCoAlarmTrait, carbonMonoxideConcentrationMeasurementTrait, airQualityTrait, extendedAirQualityTrait, hepaFilterMonitoringTrait, pressureMeasurementTrait, preFilterMonitoringTrait, max2FilterMonitoringTrait, filterMonitoringTrait, flowMeasurementTrait, illuminanceMeasurementTrait, carbonDioxideConcentrationMeasurementTrait, totalVolatileOrganicCompoundsConcentrationMeasurementTrait, booleanStateTrait, leafWetnessMeasurementTrait, soilMoistureMeasurementTrait, pm25ConcentrationMeasurementTrait, pm10ConcentrationMeasurementTrait, smokeLevelConcentrationMeasurementTrait, onOffTrait, 
                )),
        traitProvider,
        eventProvider,
        GoogleTraits(
          traits.findTrait(ExtendedAirQuality), traits.findTrait(PreFilterMonitoring), traits.findTrait(Max2FilterMonitoring), traits.findTrait(FilterMonitoring), traits.findTrait(LeafWetnessMeasurement), traits.findTrait(SoilMoistureMeasurement), traits.findTrait(SmokeLevelConcentrationMeasurement), 
        ),
        StandardTraits(
          traits.findTrait(SmokeCoAlarm), traits.findTrait(CarbonMonoxideConcentrationMeasurement), traits.findTrait(AirQuality), traits.findTrait(HepaFilterMonitoring), traits.findTrait(PressureMeasurement), traits.findTrait(FlowMeasurement), traits.findTrait(IlluminanceMeasurement), traits.findTrait(CarbonDioxideConcentrationMeasurement), traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement), traits.findTrait(BooleanState), traits.findTrait(Pm25ConcentrationMeasurement), traits.findTrait(Pm10ConcentrationMeasurement), traits.findTrait(OnOff), 
        ),
      )
    }
  }
}
