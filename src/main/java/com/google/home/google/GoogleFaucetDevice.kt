/*
 * Models a Matter device type with up to six traits, split into two holders. GoogleTraits keeps
 * extended temperature control, dispense and extended operational state, and StandardTraits keeps
 * the three traits imported from the matter.standard package. The private Factory looks each trait
 * up in the map it is given, builds metadata from the ones found and fills both holders, and the
 * companion object exposes that factory. The traits property flattens both holders back into one
 * set. Equality, hashing and text output combine both holders with metadata.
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
import com.google.home.matter.standard.OperationalState
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

public class GoogleFaucetDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Google traits come first, then standard ones. setOfNotNull drops each absent trait, so a
   * device that has only TemperatureMeasurement yields a one-element set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedTemperatureControl,
        googleTraits.dispense,
        googleTraits.extendedOperationalState,
        standardTraits.temperatureControl,
        standardTraits.temperatureMeasurement,
        standardTraits.operationalState,
      )

  /**
   * This list interleaves standard and extended factories, and the metadata list in
   * createDeviceType follows the same order.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleFaucetDevice>(
    Id("home.matter.6006.types.0117"),
    listOf(
      TemperatureControl,
      TemperatureMeasurement,
      ExtendedTemperatureControl,
      Dispense,
      OperationalState,
      ExtendedOperationalState,
    ),
  ) {
    // Each trait is looked up twice, once for metadata and once for its holder. Adding a trait
    // therefore means editing both places, the factory list above and the matching holder class.
    // listOfNotNull keeps call order and skips nulls: with only Dispense and OperationalState
    // found, the metadata builder gets those two, Dispense first.
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFaucetDevice =
      GoogleFaucetDevice(
        metadataBuilder(
          listOfNotNull(
            traits.findTrait(TemperatureControl),
            traits.findTrait(TemperatureMeasurement),
            traits.findTrait(ExtendedTemperatureControl),
            traits.findTrait(Dispense),
            traits.findTrait(OperationalState),
            traits.findTrait(ExtendedOperationalState),
          ),
        ),
        traitProvider,
        eventProvider,
        GoogleTraits(
          traits.findTrait(ExtendedTemperatureControl),
          traits.findTrait(Dispense),
          traits.findTrait(ExtendedOperationalState),
        ),
        StandardTraits(
          traits.findTrait(TemperatureControl),
          traits.findTrait(TemperatureMeasurement),
          traits.findTrait(OperationalState),
        ),
      )
  }

  public companion object : DeviceTypeFactory<GoogleFaucetDevice>(Factory)
  /**
   * An instance returns the same factory object as the companion.
   */
  override val factory: DeviceTypeFactory<GoogleFaucetDevice> = Companion

  /**
   * After super.equals and the identity check, both holders and metadata must match, and each
   * holder compares its slots one by one.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleFaucetDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false

    if (other.metadata != this.metadata) return false
    return true
  }

  /**
   * Metadata is left out of the hash while equals checks it, so equal devices still hash equally.
   * With both holders empty, each holder hashes to 1, giving 1 + 1 + 1 = 3.
   */
  override fun hashCode(): Int {
    var hashCodeValue = 1
    hashCodeValue = hashCodeValue + googleTraits.hashCode()
    hashCodeValue = hashCodeValue + standardTraits.hashCode()
    return hashCodeValue
  }

  /**
   * Each holder is printed through its own toString, and then its fields are printed again in the
   * parentheses after it.
   */
  override fun toString(): String {
    return "GoogleFaucetDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "extendedTemperatureControl=${googleTraits.extendedTemperatureControl}," +
      "dispense=${googleTraits.dispense}," +
      "extendedOperationalState=${googleTraits.extendedOperationalState}," +
      ")," +
      "standardTraits=$standardTraits(" +
      "temperatureControl=${standardTraits.temperatureControl}," +
      "temperatureMeasurement=${standardTraits.temperatureMeasurement}," +
      "operationalState=${standardTraits.operationalState}," +
      ")," +
      ")"
  }
  /**
   * Each slot is null when createDeviceType found no matching trait.
   */
  public class GoogleTraits(
    public val extendedTemperatureControl: ExtendedTemperatureControl?,
    public val dispense: Dispense?,
    public val extendedOperationalState: ExtendedOperationalState?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (extendedTemperatureControl != other.extendedTemperatureControl) return false
      if (dispense != other.dispense) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      return true
    }

    /**
     * A plain sum ignores slot order, so the same hashes in different slots give the same result,
     * and Int addition wraps on overflow. For example, hashes 5, null and 7 give 1 + 5 + 0 + 7 =
     * 13.
     */
    override fun hashCode(): Int {
      var hashCodeValue = 1
      hashCodeValue = hashCodeValue + (extendedTemperatureControl?.hashCode() ?: 0)
      hashCodeValue = hashCodeValue + (dispense?.hashCode() ?: 0)
      hashCodeValue = hashCodeValue + (extendedOperationalState?.hashCode() ?: 0)
      return hashCodeValue
    }

    override fun toString(): String {
      return "GoogleTraits(" +
        "extendedTemperatureControl=$extendedTemperatureControl," +
        "dispense=$dispense," +
        "extendedOperationalState=$extendedOperationalState," +
        ")"
    }
  }
  /**
   * Holds the traits from the standard Matter package, and a null slot means the lookup found
   * none.
   */
  public class StandardTraits(
    public val temperatureControl: TemperatureControl?,
    public val temperatureMeasurement: TemperatureMeasurement?,
    public val operationalState: OperationalState?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      if (operationalState != other.operationalState) return false
      return true
    }

    /**
     * Uses the same scheme as GoogleTraits.hashCode: start at 1 and add each slot's hash, counting
     * null as 0.
     */
    override fun hashCode(): Int {
      var hashCodeValue = 1
      hashCodeValue = hashCodeValue + (temperatureControl?.hashCode() ?: 0)
      hashCodeValue = hashCodeValue + (temperatureMeasurement?.hashCode() ?: 0)
      hashCodeValue = hashCodeValue + (operationalState?.hashCode() ?: 0)
      return hashCodeValue
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "temperatureControl=$temperatureControl," +
        "temperatureMeasurement=$temperatureMeasurement," +
        "operationalState=$operationalState," +
        ")"
    }
  }
}
