/*
 * Builds and represents an air quality sensor device type from whichever of fourteen traits a
 * device exposes. The private Factory registers the device type id and the trait factories it
 * accepts. Its createDeviceType looks up each trait in the supplied map, passes the found ones to
 * metadataBuilder, and stores all fourteen lookup results, nulls included, in StandardTraits. The
 * companion object delegates to Factory and also serves as each instance's factory property. The
 * traits property, equality, hashing and toString all read from that single StandardTraits holder.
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

/**
 * The constructor is internal, so creation stays inside this module, where
 * Factory.createDeviceType is the shown caller.
 */
class AirQualitySensorDevice
internal constructor(
  metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  internal val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  // Overrides the base property with the metadata that Factory built through metadataBuilder.
  override val metadata: DeviceType.Metadata = metadata

  // Holds one nullable slot per trait this device type can carry. A slot is null when Factory
  // found no such trait in the map.
  class StandardTraits(
    internal val identify: Identify?,
    internal val airQuality: AirQuality?,
    internal val temperatureMeasurement: TemperatureMeasurement?,
    internal val relativeHumidityMeasurement: RelativeHumidityMeasurement?,
    internal val carbonMonoxideConcentrationMeasurement: CarbonMonoxideConcentrationMeasurement?,
    internal val carbonDioxideConcentrationMeasurement: CarbonDioxideConcentrationMeasurement?,
    internal val nitrogenDioxideConcentrationMeasurement: NitrogenDioxideConcentrationMeasurement?,
    internal val ozoneConcentrationMeasurement: OzoneConcentrationMeasurement?,
    internal val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement?,
    internal val formaldehydeConcentrationMeasurement: FormaldehydeConcentrationMeasurement?,
    internal val pm1ConcentrationMeasurement: Pm1ConcentrationMeasurement?,
    internal val pm10ConcentrationMeasurement: Pm10ConcentrationMeasurement?,
    internal val totalVolatileOrganicCompoundsConcentrationMeasurement:
      TotalVolatileOrganicCompoundsConcentrationMeasurement?,
    internal val radonConcentrationMeasurement: RadonConcentrationMeasurement?,
  ) {
    /**
     * Compares all fourteen slots pairwise with ==, so two holders are equal only when each slot
     * is null in both or equal in both.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (airQuality != other.airQuality) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      if (relativeHumidityMeasurement != other.relativeHumidityMeasurement) return false
      if (carbonMonoxideConcentrationMeasurement != other.carbonMonoxideConcentrationMeasurement)
        return false
      if (carbonDioxideConcentrationMeasurement != other.carbonDioxideConcentrationMeasurement)
        return false
      if (
        nitrogenDioxideConcentrationMeasurement != other.nitrogenDioxideConcentrationMeasurement
      )
        return false
      if (ozoneConcentrationMeasurement != other.ozoneConcentrationMeasurement) return false
      if (pm25ConcentrationMeasurement != other.pm25ConcentrationMeasurement) return false
      if (formaldehydeConcentrationMeasurement != other.formaldehydeConcentrationMeasurement)
        return false
      if (pm1ConcentrationMeasurement != other.pm1ConcentrationMeasurement) return false
      if (pm10ConcentrationMeasurement != other.pm10ConcentrationMeasurement) return false
      if (
        totalVolatileOrganicCompoundsConcentrationMeasurement !=
          other.totalVolatileOrganicCompoundsConcentrationMeasurement
      )
        return false
      if (radonConcentrationMeasurement != other.radonConcentrationMeasurement) return false

      return true
    }

    /**
     * Starts at 1 and adds each slot's hash, with a null slot adding 0. The sum ignores slot order
     * and wraps on Int overflow. For example, hashes 5 for identify and 7 for airQuality, with the
     * rest null, give 1 + 5 + 7 = 13.
     */
    override fun hashCode(): Int {
      var result = 1 + (identify?.hashCode() ?: 0)
      result += (airQuality?.hashCode() ?: 0)
      result += (temperatureMeasurement?.hashCode() ?: 0)
      result += (relativeHumidityMeasurement?.hashCode() ?: 0)
      result += (carbonMonoxideConcentrationMeasurement?.hashCode() ?: 0)
      result += (carbonDioxideConcentrationMeasurement?.hashCode() ?: 0)
      result += (nitrogenDioxideConcentrationMeasurement?.hashCode() ?: 0)
      result += (ozoneConcentrationMeasurement?.hashCode() ?: 0)
      result += (pm25ConcentrationMeasurement?.hashCode() ?: 0)
      result += (formaldehydeConcentrationMeasurement?.hashCode() ?: 0)
      result += (pm1ConcentrationMeasurement?.hashCode() ?: 0)
      result += (pm10ConcentrationMeasurement?.hashCode() ?: 0)
      result += (totalVolatileOrganicCompoundsConcentrationMeasurement?.hashCode() ?: 0)
      result += (radonConcentrationMeasurement?.hashCode() ?: 0)
      return result
    }

    /**
     * Names every slot, including null ones, which print as null.
     */
    override fun toString(): String {
      return "StandardTraits(identify=$identify,airQuality=$airQuality,temperatureMeasurement=$temperatureMeasurement,relativeHumidityMeasurement=$relativeHumidityMeasurement,carbonMonoxideConcentrationMeasurement=$carbonMonoxideConcentrationMeasurement,carbonDioxideConcentrationMeasurement=$carbonDioxideConcentrationMeasurement,nitrogenDioxideConcentrationMeasurement=$nitrogenDioxideConcentrationMeasurement,ozoneConcentrationMeasurement=$ozoneConcentrationMeasurement,pm25ConcentrationMeasurement=$pm25ConcentrationMeasurement,formaldehydeConcentrationMeasurement=$formaldehydeConcentrationMeasurement,pm1ConcentrationMeasurement=$pm1ConcentrationMeasurement,pm10ConcentrationMeasurement=$pm10ConcentrationMeasurement,totalVolatileOrganicCompoundsConcentrationMeasurement=$totalVolatileOrganicCompoundsConcentrationMeasurement,radonConcentrationMeasurement=$radonConcentrationMeasurement,)"
    }
  }

  // Refers to the companion object, so every instance hands back the same shared factory.
  override val factory: DeviceTypeFactory<AirQualitySensorDevice> = AirQualitySensorDevice

  // Returns the same metadata object held by the metadata property.
  override fun d() = metadata

  // Rebuilt from StandardTraits on every read, dropping null slots, so the set holds between zero
  // and fourteen traits.
  override val traits: Set<Trait> get() = setOfNotNull(
        standardTraits.identify,
        standardTraits.airQuality,
        standardTraits.temperatureMeasurement,
        standardTraits.relativeHumidityMeasurement,
        standardTraits.carbonMonoxideConcentrationMeasurement,
        standardTraits.carbonDioxideConcentrationMeasurement,
        standardTraits.nitrogenDioxideConcentrationMeasurement,
        standardTraits.ozoneConcentrationMeasurement,
        standardTraits.pm25ConcentrationMeasurement,
        standardTraits.formaldehydeConcentrationMeasurement,
        standardTraits.pm1ConcentrationMeasurement,
        standardTraits.pm10ConcentrationMeasurement,
        standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement,
        standardTraits.radonConcentrationMeasurement,
    )

  // The base DeviceType equality must pass before anything else is checked. Only then are
  // standardTraits and metadata compared.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is AirQualitySensorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // Uses only standardTraits, giving 1 plus its hash. Leaving metadata out still gives equal
  // devices equal hashes, because equals also requires equal standardTraits.
  override fun hashCode(): Int {
    var result = 1
    result = result + standardTraits.hashCode()
    return result
  }

  // Prints metadata and the StandardTraits string, then repeats each slot individually.
  override fun toString(): String {
    return "AirQualitySensorDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},airQuality=${standardTraits.airQuality},temperatureMeasurement=${standardTraits.temperatureMeasurement},relativeHumidityMeasurement=${standardTraits.relativeHumidityMeasurement},carbonMonoxideConcentrationMeasurement=${standardTraits.carbonMonoxideConcentrationMeasurement},carbonDioxideConcentrationMeasurement=${standardTraits.carbonDioxideConcentrationMeasurement},nitrogenDioxideConcentrationMeasurement=${standardTraits.nitrogenDioxideConcentrationMeasurement},ozoneConcentrationMeasurement=${standardTraits.ozoneConcentrationMeasurement},pm25ConcentrationMeasurement=${standardTraits.pm25ConcentrationMeasurement},formaldehydeConcentrationMeasurement=${standardTraits.formaldehydeConcentrationMeasurement},pm1ConcentrationMeasurement=${standardTraits.pm1ConcentrationMeasurement},pm10ConcentrationMeasurement=${standardTraits.pm10ConcentrationMeasurement},totalVolatileOrganicCompoundsConcentrationMeasurement=${standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement},radonConcentrationMeasurement=${standardTraits.radonConcentrationMeasurement},),)"
  }

  // Exposes Factory's behaviour under the class name, so AirQualitySensorDevice can be passed
  // wherever a DeviceTypeFactory for this type is expected.
  companion object : DeviceTypeFactory<AirQualitySensorDevice>(Factory)

  // Registers the device type id with the fourteen trait factories it accepts. They are listed in
  // the same order as the StandardTraits parameters and the traits property.
  private object Factory :
    MatterDeviceTypeFactory<AirQualitySensorDevice>(
      Id("home.matter.0000.types.002c"),
      listOf(
        Identify,
        AirQuality,
        TemperatureMeasurement,
        RelativeHumidityMeasurement,
        CarbonMonoxideConcentrationMeasurement,
        CarbonDioxideConcentrationMeasurement,
        NitrogenDioxideConcentrationMeasurement,
        OzoneConcentrationMeasurement,
        Pm25ConcentrationMeasurement,
        FormaldehydeConcentrationMeasurement,
        Pm1ConcentrationMeasurement,
        Pm10ConcentrationMeasurement,
        TotalVolatileOrganicCompoundsConcentrationMeasurement,
        RadonConcentrationMeasurement,
      ),
    ) {
    /**
     * Looks up each trait factory twice. The first pass drops null results and hands the found
     * traits to metadataBuilder. The second pass passes every result, null included, positionally
     * to StandardTraits. A map holding only Identify and AirQuality therefore yields a two-trait
     * metadata list and twelve null slots.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ) =
      AirQualitySensorDevice(
        metadataBuilder(
          listOfNotNull(
            traits.findTrait(Identify),
            traits.findTrait(AirQuality),
            traits.findTrait(TemperatureMeasurement),
            traits.findTrait(RelativeHumidityMeasurement),
            traits.findTrait(CarbonMonoxideConcentrationMeasurement),
            traits.findTrait(CarbonDioxideConcentrationMeasurement),
            traits.findTrait(NitrogenDioxideConcentrationMeasurement),
            traits.findTrait(OzoneConcentrationMeasurement),
            traits.findTrait(Pm25ConcentrationMeasurement),
            traits.findTrait(FormaldehydeConcentrationMeasurement),
            traits.findTrait(Pm1ConcentrationMeasurement),
            traits.findTrait(Pm10ConcentrationMeasurement),
            traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement),
            traits.findTrait(RadonConcentrationMeasurement),
          )
        ),
        traitProvider,
        eventProvider,
        StandardTraits(
          traits.findTrait(Identify),
          traits.findTrait(AirQuality),
          traits.findTrait(TemperatureMeasurement),
          traits.findTrait(RelativeHumidityMeasurement),
          traits.findTrait(CarbonMonoxideConcentrationMeasurement),
          traits.findTrait(CarbonDioxideConcentrationMeasurement),
          traits.findTrait(NitrogenDioxideConcentrationMeasurement),
          traits.findTrait(OzoneConcentrationMeasurement),
          traits.findTrait(Pm25ConcentrationMeasurement),
          traits.findTrait(FormaldehydeConcentrationMeasurement),
          traits.findTrait(Pm1ConcentrationMeasurement),
          traits.findTrait(Pm10ConcentrationMeasurement),
          traits.findTrait(TotalVolatileOrganicCompoundsConcentrationMeasurement),
          traits.findTrait(RadonConcentrationMeasurement),
        ),
      )
  }
}
