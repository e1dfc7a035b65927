/*
 * Models a microwave oven device built from up to eight optional traits, split into a google
 * holder of three and a standard holder of five. The private Factory, reached through the
 * companion, looks up each trait and stores every result, null or not, in the holders. The traits
 * property rebuilds the set from the holders, and equality, hashing and printing also go through
 * them.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.Cook
import com.google.home.google.ExtendedModeSelect
import com.google.home.google.Timer
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * traitProvider and eventProvider go only to the DeviceType base; the two holders are kept
 * privately and feed every override below.
 */
public class MicrowaveOvenDevice(
  override val metadata: DeviceType.Metadata,

  traitProvider: TraitProvider,

  eventProvider: HasEvents,

  private val googleTraits: GoogleTraits,

  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Recomputed on each read with nulls skipped. For example, a device with only timer and identify
   * present yields a two-element set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedModeSelect,
        googleTraits.cook,
        googleTraits.timer,
        standardTraits.microwaveOvenMode,
        standardTraits.microwaveOvenControl,
        standardTraits.operationalState,
        standardTraits.identify,
        standardTraits.fanControl,
      )

  override val factory: DeviceTypeFactory<MicrowaveOvenDevice> = MicrowaveOvenDevice

  override fun equals(other: Any?): Boolean {
    // The base-class check runs before the identity test, so a false result there ends the
    // comparison; after it, both holders and the metadata must match.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is MicrowaveOvenDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (metadata != other.metadata) return false
    return true
  }

  /**
   * Metadata is left out, yet equal devices still hash alike because equals also needs matching
   * holders. Example: holder hashes 3 and 5 give 9.
   */
  override fun hashCode(): Int = 1 + googleTraits.hashCode() + standardTraits.hashCode()

  /**
   * Each holder's own toString already lists its fields, so every trait value is printed twice.
   */
  override fun toString(): String =
    "MicrowaveOvenDevice(metadata=$metadata,googleTraits=${googleTraits}(" +
      "extendedModeSelect=${googleTraits.extendedModeSelect}," +
      "cook=${googleTraits.cook}," +
      "timer=${googleTraits.timer},)," +
      "standardTraits=${standardTraits}(" +
      "microwaveOvenMode=${standardTraits.microwaveOvenMode}," +
      "microwaveOvenControl=${standardTraits.microwaveOvenControl}," +
      "operationalState=${standardTraits.operationalState}," +
      "identify=${standardTraits.identify}," +
      "fanControl=${standardTraits.fanControl},)," +
      ")"

  /**
   * Fixes the device type id and the eight trait factories, listed standard first, then google.
   */
  private object Factory :
    MatterDeviceTypeFactory<MicrowaveOvenDevice>(
      Id("home.matter.0000.types.0079"),
      listOf(
          MicrowaveOvenMode,
          MicrowaveOvenControl,
          OperationalState,
          Identify,
          FanControl,
          ExtendedModeSelect,
          Cook,
          Timer,
        ),
    ) {
    /**
     * listOfNotNull passes only the traits that were found to the metadata builder, in the factory
     * list's order, while the holders receive the nullable lookups unchanged.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): MicrowaveOvenDevice =
      MicrowaveOvenDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traits.findTrait(MicrowaveOvenMode),
              traits.findTrait(MicrowaveOvenControl),
              traits.findTrait(OperationalState),
              traits.findTrait(Identify),
              traits.findTrait(FanControl),
              traits.findTrait(ExtendedModeSelect),
              traits.findTrait(Cook),
              traits.findTrait(Timer),
            ),
          ),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        googleTraits =
          GoogleTraits(
            extendedModeSelect = traits.findTrait(ExtendedModeSelect),
            cook = traits.findTrait(Cook),
            timer = traits.findTrait(Timer),
          ),
        standardTraits =
          StandardTraits(
            microwaveOvenMode = traits.findTrait(MicrowaveOvenMode),
            microwaveOvenControl = traits.findTrait(MicrowaveOvenControl),
            operationalState = traits.findTrait(OperationalState),
            identify = traits.findTrait(Identify),
            fanControl = traits.findTrait(FanControl),
          ),
      )
  }

  /**
   * Public factory handle that delegates to the private Factory object.
   */
  public companion object : DeviceTypeFactory<MicrowaveOvenDevice>(Factory)

  /**
   * A null field means the trait map held no entry for that trait.
   */
  public class GoogleTraits(
    public val extendedModeSelect: ExtendedModeSelect?,
    public val cook: Cook?,
    public val timer: Timer?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedModeSelect != other.extendedModeSelect) return false
      if (cook != other.cook) return false
      if (timer != other.timer) return false
      return true
    }

    override fun hashCode(): Int =
      1 + (extendedModeSelect?.hashCode() ?: 0) + (cook?.hashCode() ?: 0) + (timer?.hashCode() ?: 0)

    override fun toString(): String =
      "GoogleTraits(" +
        "extendedModeSelect=$extendedModeSelect," +
        "cook=$cook," +
        "timer=$timer," +
        ")"
  }

  public class StandardTraits(
    public val microwaveOvenMode: MicrowaveOvenMode?,
    public val microwaveOvenControl: MicrowaveOvenControl?,
    public val operationalState: OperationalState?,
    public val identify: Identify?,
    public val fanControl: FanControl?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (microwaveOvenMode != other.microwaveOvenMode) return false
      if (microwaveOvenControl != other.microwaveOvenControl) return false
      if (operationalState != other.operationalState) return false
      if (identify != other.identify) return false
      if (fanControl != other.fanControl) return false
      return true
    }

    /**
     * Absent traits add 0, so a holder with five nulls also hashes to 1.
     */
    override fun hashCode(): Int =
      1 +
        (microwaveOvenMode?.hashCode() ?: 0) +
        (microwaveOvenControl?.hashCode() ?: 0) +
        (operationalState?.hashCode() ?: 0) +
        (identify?.hashCode() ?: 0) +
        (fanControl?.hashCode() ?: 0)

    override fun toString(): String =
      "StandardTraits(" +
        "microwaveOvenMode=$microwaveOvenMode," +
        "microwaveOvenControl=$microwaveOvenControl," +
        "operationalState=$operationalState," +
        "identify=$identify," +
        "fanControl=$fanControl," +
        ")"
  }
}
