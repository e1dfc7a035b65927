/*
 * Models the air purifier device type and splits its optional traits into two holders.
 * GoogleTraits holds the extended fan control, extended air quality and filter monitoring traits,
 * and StandardTraits holds Identify, FanControl and the two filter monitors. The private Factory
 * registers a fixed Id with all seven trait factories. Its createDeviceType looks each one up in
 * the supplied map, gives the non-null ones to metadataBuilder and distributes them into the two
 * holders. The companion exposes that Factory, and the traits property merges both holders while
 * skipping absent traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.ExtendedAirQuality
import com.google.home.google.ExtendedFanControl
import com.google.home.google.FilterMonitoring
import com.google.home.matter.MatterDeviceTypeFactory

/** Air purifier device type, built from its standard and Google traits. */
public class AirPurifierDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory:
    DeviceTypeFactory<AirPurifierDevice> =
    AirPurifierDevice

  // Built fresh on each access, with the Google traits listed before the standard ones. Missing
  // traits are omitted, so a device with none found yields an empty set.
  public override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedFanControl,
        googleTraits.extendedAirQuality,
        googleTraits.filterMonitoring,
        standardTraits.identify,
        standardTraits.fanControl,
        standardTraits.hepaFilterMonitoring,
        standardTraits.activatedCarbonFilterMonitoring
      )

  override fun equals(other: Any?): Boolean {
    // Base-class equality must hold first. After that, both holders and then the metadata must
    // match.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is AirPurifierDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  // Starts at 1 and adds both holder hashes, leaving metadata out. Example: holder hashes of 10
  // and 20 give 31. Equal devices still hash alike because equals requires equal holders.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode() * 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return "AirPurifierDevice(" +
      "metadata=${metadata}" +
      ",googleTraits=${googleTraits}" +
      "(extendedFanControl=${googleTraits.extendedFanControl}" +
      ",extendedAirQuality=${googleTraits.extendedAirQuality}" +
      ",filterMonitoring=${googleTraits.filterMonitoring}" +
      ",)" +
      ",standardTraits=${standardTraits}" +
      "(identify=${standardTraits.identify}" +
      ",fanControl=${standardTraits.fanControl}" +
      ",hepaFilterMonitoring=${standardTraits.hepaFilterMonitoring}" +
      ",activatedCarbonFilterMonitoring=${standardTraits.activatedCarbonFilterMonitoring}" +
      ",)" +
      ",)"
  }

  public class GoogleTraits(
    public val extendedFanControl: ExtendedFanControl?,
    public val extendedAirQuality: ExtendedAirQuality?,
    public val filterMonitoring: FilterMonitoring?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      // Each comparison is null-safe, so two holders that both lack a trait still match on it.
      if (extendedFanControl != other.extendedFanControl) return false
      if (extendedAirQuality != other.extendedAirQuality) return false
      if (filterMonitoring != other.filterMonitoring) return false
      return true
    }

    override fun hashCode(): Int {
      // Example: hashes of 3 and 4 with filterMonitoring null give (3+1)+4 = 8, then 8*1+0 = 8.
      // The multiply by 1 leaves the value unchanged, so later fields simply add on.
      var result = extendedFanControl?.hashCode() ?: 0
      result = (result + 1) + (extendedAirQuality?.hashCode() ?: 0)
      result = (result * 1) + (filterMonitoring?.hashCode() ?: 0)
      return result
    }

    /**
     * Output ends with a trailing ",)", matching the format used by the enclosing toString.
     */
    override fun toString(): String {
      return "GoogleTraits(" +
        "extendedFanControl=${extendedFanControl}" +
        ",extendedAirQuality=${extendedAirQuality}" +
        ",filterMonitoring=${filterMonitoring}" +
        ",)"
    }
  }

  public class StandardTraits(
    public val identify: Identify?,
    public val fanControl: FanControl?,
    public val hepaFilterMonitoring: HepaFilterMonitoring?,
    public val activatedCarbonFilterMonitoring: ActivatedCarbonFilterMonitoring?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (fanControl != other.fanControl) return false
      if (hepaFilterMonitoring != other.hepaFilterMonitoring) return false
      if (activatedCarbonFilterMonitoring != other.activatedCarbonFilterMonitoring) return false
      return true
    }

    override fun hashCode(): Int {
      // Follows the same scheme as GoogleTraits. With all four traits null, the result is 0, then
      // 1, then 1, then 1.
      var result = identify?.hashCode() ?: 0
      result = (result + 1) + (fanControl?.hashCode() ?: 0)
      result = (result * 1) + (hepaFilterMonitoring?.hashCode() ?: 0)
      result = (result * 1) + (activatedCarbonFilterMonitoring?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "identify=${identify}" +
        ",fanControl=${fanControl}" +
        ",hepaFilterMonitoring=${hepaFilterMonitoring}" +
        ",activatedCarbonFilterMonitoring=${activatedCarbonFilterMonitoring}" +
        ",)"
    }
  }

  public companion object : DeviceTypeFactory<AirPurifierDevice>(Factory)

  // The trait factories are listed standard first, then Google. This order differs from the
  // Google-first order used by the traits property.
  private object Factory :
    MatterDeviceTypeFactory<AirPurifierDevice>(
      Id("home.matter.0000.types.002d"),
      listOf(
          Identify,
          FanControl,
          HepaFilterMonitoring,
          ActivatedCarbonFilterMonitoring,
          ExtendedFanControl,
          ExtendedAirQuality,
          FilterMonitoring
        ),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): AirPurifierDevice {

      // Each trait is looked up twice: once for the metadata list, in the Factory's
      // standard-then-Google order, and once for its holder. listOfNotNull keeps absent traits out
      // of metadataBuilder's input.
      return AirPurifierDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traits.findTrait(Identify),
              traits.findTrait(FanControl),
              traits.findTrait(HepaFilterMonitoring),
              traits.findTrait(ActivatedCarbonFilterMonitoring),
              traits.findTrait(ExtendedFanControl),
              traits.findTrait(ExtendedAirQuality),
              traits.findTrait(FilterMonitoring)
            )
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(
          extendedFanControl = traits.findTrait(ExtendedFanControl),
extendedAirQuality = traits.findTrait(ExtendedAirQuality),
filterMonitoring = traits.findTrait(FilterMonitoring)
        ),
standardTraits = StandardTraits(
          identify = traits.findTrait(Identify),
fanControl = traits.findTrait(FanControl),
hepaFilterMonitoring = traits.findTrait(HepaFilterMonitoring),
activatedCarbonFilterMonitoring =
            traits.findTrait(ActivatedCarbonFilterMonitoring)
        ),
      )
    }
  }
}
