/*
 * Models a laundry washer device type by grouping its optional traits into a Google-specific
 * holder and a standard Matter holder, where any field is null when that trait is absent. The
 * private Factory, exposed through the companion object, looks each trait up in a map of
 * discovered traits, builds the metadata from the non-null ones and constructs the device with
 * both holders. The traits property then flattens the two holders back into one set, skipping
 * nulls. Equality checks the base DeviceType, both holders and the metadata, while hashing uses
 * only the holders.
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
import com.google.home.google.ExtendedOperationalState
import com.google.home.google.ExtendedTemperatureControl
import com.google.home.google.Toggles
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * The Laundry Washer device represents a Laundry Washer appliance.
 *
 * @property metadata Metadata to describe this device in a Home application.
 */
public class LaundryWasherDevice
/**
 * Internal, so outside the module devices are built through the companion factory, which fills
 * both holders from one trait map.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Recomputed on every read; absent traits are dropped and setOfNotNull keeps this listing order,
  // Google traits first, so with only Identify and OnOff present the set holds Identify then
  // OnOff.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedOperationalState,
        googleTraits.toggles,
        googleTraits.extendedTemperatureControl,
        googleTraits.extendedModeSelect,
        standardTraits.operationalState,
        standardTraits.identify,
        standardTraits.onOff,
        standardTraits.laundryWasherMode,
        standardTraits.laundryWasherControls,
        standardTraits.temperatureControl,
      )

  /**
   * Google-specific traits supported by this Device Type.
   *
   * @property extendedOperationalState The ExtendedOperationalState trait.
   * @property toggles The Toggles trait.
   * @property extendedTemperatureControl The ExtendedTemperatureControl trait.
   * @property extendedModeSelect The ExtendedModeSelect trait.
   */
  public class GoogleTraits(
    public val extendedOperationalState: ExtendedOperationalState?,
    public val toggles: Toggles?,
    public val extendedTemperatureControl: ExtendedTemperatureControl?,
    public val extendedModeSelect: ExtendedModeSelect?,
  ) {
    /** @suppress */
    override fun equals(other: Any?): Boolean {
      // Identity shortcut, then type check, then field-by-field comparison stopping at the first
      // mismatch; two null fields count as equal, so holders missing the same traits match.
      if (this === other) return true

      if (other !is GoogleTraits) return false

      if (extendedOperationalState != other.extendedOperationalState) return false

      if (toggles != other.toggles) return false

      if (extendedTemperatureControl != other.extendedTemperatureControl) return false

      if (extendedModeSelect != other.extendedModeSelect) return false

      return true
    }

    /** @suppress */
    override fun hashCode(): Int {
      // Additive hash where the 1 added with toggles keeps an all-null holder off zero, e.g. four
      // nulls give 0 + 1 + 0 + 0 = 1.
      var result = extendedOperationalState?.hashCode() ?: 0
      result += 1 + (toggles?.hashCode() ?: 0)
      result += extendedTemperatureControl?.hashCode() ?: 0
      result += extendedModeSelect?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
      "GoogleTraits(extendedOperationalState=$extendedOperationalState,toggles=$toggles,extendedTemperatureControl=$extendedTemperatureControl,extendedModeSelect=$extendedModeSelect,)"
  }

  /**
   * Standard Matter traits supported by this Device Type.
   *
   * @property operationalState The OperationalState trait.
   * @property identify The Identify trait.
   * @property onOff The OnOff trait.
   * @property laundryWasherMode The LaundryWasherMode trait.
   * @property laundryWasherControls The LaundryWasherControls trait.
   * @property temperatureControl The TemperatureControl trait.
   */
  public class StandardTraits(
    public val operationalState: OperationalState?,
    public val identify: Identify?,
    public val onOff: OnOff?,
    public val laundryWasherMode: LaundryWasherMode?,
    public val laundryWasherControls: LaundryWasherControls?,
    public val temperatureControl: TemperatureControl?,
  ) {
    /** @suppress */
    override fun equals(other: Any?): Boolean {
      // Same scheme as GoogleTraits: identity, type, then each of the six fields in declaration
      // order, with nulls matching nulls.
      if (this === other) return true

      if (other !is StandardTraits) return false

      if (operationalState != other.operationalState) return false

      if (identify != other.identify) return false

      if (onOff != other.onOff) return false

      if (laundryWasherMode != other.laundryWasherMode) return false

      if (laundryWasherControls != other.laundryWasherControls) return false

      if (temperatureControl != other.temperatureControl) return false

      return true
    }

    /** @suppress */
    override fun hashCode(): Int {
      // Additive hash as in GoogleTraits; the 1 added with identify makes an all-null holder hash
      // to 1.
      var result = operationalState?.hashCode() ?: 0
      result += 1 + (identify?.hashCode() ?: 0)
      result += onOff?.hashCode() ?: 0
      result += laundryWasherMode?.hashCode() ?: 0
      result += laundryWasherControls?.hashCode() ?: 0
      result += temperatureControl?.hashCode() ?: 0
      return result
    }

    public override fun toString(): String =
      "StandardTraits(operationalState=$operationalState,identify=$identify,onOff=$onOff,laundryWasherMode=$laundryWasherMode,laundryWasherControls=$laundryWasherControls,temperatureControl=$temperatureControl,)"
  }

  // Points at the companion object, so every instance reports the same shared factory.
  override val factory: DeviceTypeFactory<LaundryWasherDevice> = LaundryWasherDevice

  /** @suppress */
  override fun equals(other: Any?): Boolean {
    // The base DeviceType comparison runs first, so its result gates everything, including the
    // identity shortcut below.
    if (!super.equals(other)) return false

    if (this === other) return true

    if (other !is LaundryWasherDevice) return false

    if (googleTraits != other.googleTraits) return false

    if (standardTraits != other.standardTraits) return false

    // Metadata takes part in equality but not in hashCode, which stays consistent because equal
    // devices still have equal holders.
    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  /** @suppress */
  override fun hashCode(): Int {
    // With every trait absent each holder hashes to 1, giving 1 + 1 + 1 = 3.
    var result = googleTraits.hashCode()
    result = result + 1 + standardTraits.hashCode()
    return result
  }

  // Prints each holder's own toString and then repeats that holder's fields inline after it.
  public override fun toString(): String =
    "LaundryWasherDevice(metadata=$metadata,googleTraits=$googleTraits(extendedOperationalState=${googleTraits.extendedOperationalState},toggles=${googleTraits.toggles},extendedTemperatureControl=${googleTraits.extendedTemperatureControl},extendedModeSelect=${googleTraits.extendedModeSelect},),standardTraits=$standardTraits(operationalState=${standardTraits.operationalState},identify=${standardTraits.identify},onOff=${standardTraits.onOff},laundryWasherMode=${standardTraits.laundryWasherMode},laundryWasherControls=${standardTraits.laundryWasherControls},temperatureControl=${standardTraits.temperatureControl},),)"

  // Wraps the private Factory, so callers can pass LaundryWasherDevice itself wherever a
  // DeviceTypeFactory is expected.
  public companion object : DeviceTypeFactory<LaundryWasherDevice>(Factory)

  // Registers this device type's Id together with the trait factories that createDeviceType looks
  // up in the discovered trait map.
  private object Factory : MatterDeviceTypeFactory<LaundryWasherDevice>(Id("home.matter.0000.types.0073"), listOf(OperationalState, Identify, OnOff, LaundryWasherMode, LaundryWasherControls, TemperatureControl, ExtendedOperationalState, Toggles, ExtendedTemperatureControl, ExtendedModeSelect)) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): LaundryWasherDevice {
      // Non-null traits in standard-then-Google order, used only to build the metadata; the traits
      // property lists Google traits first instead.
      val traitList =
        listOfNotNull(
          traits.findTrait(OperationalState),
          traits.findTrait(Identify),
          traits.findTrait(OnOff),
          traits.findTrait(LaundryWasherMode),
          traits.findTrait(LaundryWasherControls),
          traits.findTrait(TemperatureControl),
          traits.findTrait(ExtendedOperationalState),
          traits.findTrait(Toggles),
          traits.findTrait(ExtendedTemperatureControl),
          traits.findTrait(ExtendedModeSelect),
        )
      // Each holder field is looked up again from the same map, and a lookup that yields null
      // leaves that field null.
      val googleTraits =
        GoogleTraits(
          traits.findTrait(ExtendedOperationalState),
          traits.findTrait(Toggles),
          traits.findTrait(ExtendedTemperatureControl),
          traits.findTrait(ExtendedModeSelect),
        )
      val standardTraits =
        StandardTraits(
          traits.findTrait(OperationalState),
          traits.findTrait(Identify),
          traits.findTrait(OnOff),
          traits.findTrait(LaundryWasherMode),
          traits.findTrait(LaundryWasherControls),
          traits.findTrait(TemperatureControl),
        )
      // Metadata is built from traitList before construction, so it reflects only the traits that
      // were found.
      return LaundryWasherDevice(metadataBuilder(traitList), traitProvider, eventProvider, googleTraits, standardTraits)
    }
  }
}
