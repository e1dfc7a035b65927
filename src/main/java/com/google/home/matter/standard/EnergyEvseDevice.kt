/*
 * Represents one device type, identified by the string home.matter.0000.types.050c, as a set of
 * optional traits split into two groups. The private Factory is registered with that id and six
 * trait factories. Its createDeviceType looks up each trait in the supplied map, passes the ones
 * found to the metadata builder, and wraps them in GoogleTraits and StandardTraits. The traits
 * property flattens both groups back into one set without nulls. The companion object delegates to
 * Factory, so the class name itself serves as the factory value.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.ExtendedModeSelect
import com.google.home.google.ExtendedPowerSource
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * The constructor is internal, so instances come from the companion factory; either trait group
 * may hold nulls for traits the device lacks.
 */
@Suppress(
  "INLINE_FROM_HIGHER_PLATFORM",
  "IMPLICIT_NOTHING_TYPE_ARGUMENT_IN_RETURN_POSITION",
)
public class EnergyEvseDevice internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  public val googleTraits: GoogleTraits,
  public val standardTraits: StandardTraits,
) :
  DeviceType(traitProvider, eventProvider) {
  /**
   * Holds the two traits imported from com.google.home.google; each is null when the trait map
   * given to createDeviceType has no entry for it.
   */
  public class GoogleTraits internal constructor(
    public val extendedModeSelect: ExtendedModeSelect?,
    public val extendedPowerSource: ExtendedPowerSource?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (extendedModeSelect != other.extendedModeSelect) return false
      if (extendedPowerSource != other.extendedPowerSource) return false

      return true
    }

    override fun hashCode(): Int {
      var result = extendedModeSelect?.hashCode() ?: 0
      // Only this step adds 1, so with both traits null the hash is 0 + 1 + 0 = 1.
      result = result + 1 + (extendedPowerSource?.hashCode() ?: 0)
      return result
    }

    /**
     * Formatting is delegated to GoogleTraitsStringHelper, which receives the field values
     * together with the literal fragments of the output text.
     */
    override fun toString(): String =
      GoogleTraitsStringHelper.format(
        extendedPowerSource,
        extendedModeSelect,
        2.toByte(),
        53.toByte(),
        "GoogleTraits(extendedModeSelect=",
        ",extendedPowerSource=",
        ",)",
      )
  }

  /**
   * Groups the four standard cluster traits; each field is null when the device does not report
   * that trait.
   */
  public class StandardTraits internal constructor(
    public val energyEvse: EnergyEvse?,
    public val energyEvseMode: EnergyEvseMode?,
    public val identify: Identify?,
    public val temperatureMeasurement: TemperatureMeasurement?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (energyEvse != other.energyEvse) return false
      if (energyEvseMode != other.energyEvseMode) return false
      if (identify != other.identify) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false

      return true
    }

    override fun hashCode(): Int {
      var result = energyEvse?.hashCode() ?: 0
      // Only this step adds 1, so with all four fields null the result goes 0, then 1, then stays
      // 1 for the last two steps.
      result = result + 1 + (energyEvseMode?.hashCode() ?: 0)
      result = result + (identify?.hashCode() ?: 0)
      result = result + (temperatureMeasurement?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      // Presizes the builder from the four fields' string lengths plus fixed extras; a null field
      // contributes 4, the length of "null".
      val builderSize =
        energyEvse.toString().length + 42 + energyEvseMode.toString().length + 10 +
          identify.toString().length + 24 + temperatureMeasurement.toString().length
      return StandardTraitsStringHelper.format(
        temperatureMeasurement,
        StringBuilder(builderSize + 2),
        identify,
        energyEvseMode,
        energyEvse,
        "StandardTraits(energyEvse=",
        ",energyEvseMode=",
        ",identify=",
        ",temperatureMeasurement=",
        ",)",
      )
    }
  }

  /**
   * Points at the companion object, so every instance reports the same shared factory.
   */
  override val factory: DeviceTypeFactory<EnergyEvseDevice> = EnergyEvseDevice

  /**
   * Rebuilt on each read; setOfNotNull drops absent traits, so the set holds only the traits this
   * device actually carries.
   */
  public override val traits: Set<Trait>
    get() =
    setOfNotNull(
      googleTraits.extendedModeSelect,
      googleTraits.extendedPowerSource,
      standardTraits.energyEvse,
      standardTraits.energyEvseMode,
      standardTraits.identify,
      standardTraits.temperatureMeasurement,
    )

  /**
   * Inheriting DeviceTypeFactory with Factory lets the companion object be used wherever a factory
   * value is expected, as the factory property does.
   */
  public companion object :
    DeviceTypeFactory<EnergyEvseDevice>(Factory)

  /**
   * Registers the type id together with every trait factory this device type may carry, four
   * standard ones and two extended ones.
   */
  private object Factory :
    MatterDeviceTypeFactory<EnergyEvseDevice>(
      "home.matter.0000.types.050c",
      listOf(
        EnergyEvse,
        EnergyEvseMode,
        Identify,
        TemperatureMeasurement,
        ExtendedModeSelect,
        ExtendedPowerSource,
      ),
    ) {
    init {
      // Checks the same id string handed to the superclass, once, when Factory is first
      // initialized.
      Id.checkId<DeviceType>(/* id = */ "home.matter.0000.types.050c")
    }

    @Suppress(
      "DEPRECATION",
      "REDUNDANT_ELSE_IN_WHEN",
    )
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): EnergyEvseDevice {
      // Each lookup is keyed by the trait's companion factory and typed nullable, so a trait
      // missing from the map comes back as null.
      val energyEvse: EnergyEvse? = traits.findTrait(key = EnergyEvse)
      val energyEvseMode: EnergyEvseMode? = traits.findTrait(key = EnergyEvseMode)
      val identify: Identify? = traits.findTrait(key = Identify)
      val temperatureMeasurement: TemperatureMeasurement? =
        traits.findTrait(key = TemperatureMeasurement)
      val extendedModeSelect: ExtendedModeSelect? = traits.findTrait(key = ExtendedModeSelect)
      // The metadata builder receives the found traits in a fixed order: the four standard traits,
      // then the two extended ones, with nulls removed.
      val metadata = metadataBuilder(
        listOfNotNull(
          energyEvse,
          energyEvseMode,
          identify,
          temperatureMeasurement,
          extendedModeSelect,
          traits.findTrait(key = ExtendedPowerSource),
        ),
      )
      // Both groups re-read their traits from the map using the same keys as the lookups above.
      return EnergyEvseDevice(
        metadata = metadata,
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits = GoogleTraits(
          extendedModeSelect = traits.findTrait(key = ExtendedModeSelect),
          extendedPowerSource = traits.findTrait(key = ExtendedPowerSource),
        ),
        standardTraits = StandardTraits(
          energyEvse = traits.findTrait(key = EnergyEvse),
          energyEvseMode = traits.findTrait(key = EnergyEvseMode),
          identify = traits.findTrait(key = Identify),
          temperatureMeasurement = traits.findTrait(key = TemperatureMeasurement),
        ),
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base DeviceType comparison must pass before the trait groups and metadata are compared.
    if (!super.equals(other)) {
return false
}
    if (this === other) return true
    if (other !is EnergyEvseDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which stays consistent because equals also requires matching
   * groups; with every trait null the result is 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var result = googleTraits.hashCode()
    result = result + 1 + standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    val metadataString = metadata.toString()
    val googleTraitsString = googleTraits.toString()
    val standardTraitsString = standardTraits.toString()
    // the capacity allows for googleTraits three times and standardTraits five times
    val builderSize =
      metadataString.length + 3 * googleTraitsString.length + 5 * standardTraitsString.length + 262
    val builder = StringBuilder(builderSize)
    // Each group appears twice in the output: first its own toString, then its fields again inside
    // parentheses.
    builder.append("EnergyEvseDevice(metadata=")
    builder.append(metadata)
    builder.append(",googleTraits=")
    builder.append(googleTraits)
    builder.append("(extendedModeSelect=")
    builder.append(googleTraits.extendedModeSelect)
    builder.append(",extendedPowerSource=")
    builder.append(googleTraits.extendedPowerSource)
    builder.append(",),standardTraits=")
    builder.append(standardTraits)
    builder.append("(energyEvse=")
    builder.append(standardTraits.energyEvse)
    builder.append(",energyEvseMode=")
    builder.append(standardTraits.energyEvseMode)
    builder.append(",identify=")
    builder.append(standardTraits.identify)
    builder.append(",temperatureMeasurement=")
    builder.append(standardTraits.temperatureMeasurement)
    builder.append(",),)")
    return builder.toString()
  }
}
