/*
 * Defines a wine cellar device type that combines one Google-namespace trait,
 * ExtendedTemperatureControl, with the Matter TemperatureControl and TemperatureMeasurement
 * traits. Google traits and standard traits live in separate holders. The private Factory, reached
 * through the companion object, builds both holders from the trait map and passes every found
 * trait to the metadata builder. The traits property joins the two holders again, dropping nulls.
 * Equality checks the superclass first, then both holders and the metadata. Hashing sums the two
 * holder hashes and leaves metadata out.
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
import com.google.home.matter.standard.TemperatureControl
import com.google.home.matter.standard.TemperatureMeasurement

/**
 * Wine cellar device type, made up of the Google ExtendedTemperatureControl trait and the
 * Matter TemperatureControl and TemperatureMeasurement traits.
 */
class GoogleWineCellarDevice(
  metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The companion object is the factory, so each instance returns the same object that creates the
   * type.
   */
  override val factory: DeviceTypeFactory<GoogleWineCellarDevice> = GoogleWineCellarDevice

  override val metadata: Metadata = metadata

  /**
   * This set is recomputed on each read from both holders, and null traits are skipped, so it has
   * between zero and three entries.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedTemperatureControl,
        standardTraits.temperatureControl,
        standardTraits.temperatureMeasurement,
      )

  /**
   * Holds only the Google-namespace trait, kept apart from the standard Matter traits in
   * StandardTraits.
   */
  class GoogleTraits(val extendedTemperatureControl: ExtendedTemperatureControl?) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedTemperatureControl != other.extendedTemperatureControl) return false
      return true
    }

    // The result is one plus the trait's hash, so a null trait gives 1.
    override fun hashCode(): Int {
      return 1 + (extendedTemperatureControl?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "GoogleTraits(" + "extendedTemperatureControl=" + extendedTemperatureControl + "," + ")"
    }
  }

  /**
   * Both standard traits may be null, and equality compares each one with !=, so two holders with
   * both traits null are equal.
   */
  class StandardTraits(
    val temperatureControl: TemperatureControl?,
    val temperatureMeasurement: TemperatureMeasurement?,
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (temperatureControl != other.temperatureControl) return false
      if (temperatureMeasurement != other.temperatureMeasurement) return false
      return true
    }

    /**
     * The hashes are added, so the result does not depend on which field holds which hash; with
     * both fields null the result is 1.
     */
    override fun hashCode(): Int {
      return 1 + (temperatureControl?.hashCode() ?: 0) + (temperatureMeasurement?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "temperatureControl=" +
        temperatureControl +
        "," +
        "temperatureMeasurement=" +
        temperatureMeasurement +
        "," +
        ")"
    }
  }

  /**
   * super.equals is checked before identity, so any mismatch in the superclass ends the check
   * early. After that, both holders and the metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleWineCellarDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * With every trait null, each holder hashes to 1, giving 1 + 1 + 1 = 3. Metadata is not
   * included, which still agrees with equals.
   */
  override fun hashCode(): Int {
    return 1 + googleTraits.hashCode() + standardTraits.hashCode()
  }

  /**
   * The holders' own toString output is printed, followed by each trait field, so every trait
   * value appears twice in the result.
   */
  override fun toString(): String {
    return "GoogleWineCellarDevice(" +
      "metadata=" +
      metadata +
      "," +
      "googleTraits=" +
      googleTraits +
      "(extendedTemperatureControl=" +
      googleTraits.extendedTemperatureControl +
      ",)" +
      "," +
      "standardTraits=" +
      standardTraits +
      "(temperatureControl=" +
      standardTraits.temperatureControl +
      ",temperatureMeasurement=" +
      standardTraits.temperatureMeasurement +
      ",)" +
      ",)"
  }

  companion object : DeviceTypeFactory<GoogleWineCellarDevice>(Factory)

  /**
   * The list passed here names the three trait factories that createDeviceType later looks up in
   * the map.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleWineCellarDevice>(
      Id("home.matter.6006.types.014f"),
      listOf(
          TemperatureControl,
          TemperatureMeasurement,
          ExtendedTemperatureControl,
        ),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWineCellarDevice {
      // Each lookup may return null. listOfNotNull keeps only the found traits for the metadata,
      // while the holders store nulls as they are.
      return GoogleWineCellarDevice(
        metadata =
          metadataBuilder(
            listOfNotNull(
              traits.find(TemperatureControl),
              traits.find(TemperatureMeasurement),
              traits.find(ExtendedTemperatureControl),
            )
          ),
        traitProvider,
        eventProvider,
        googleTraits = GoogleTraits(extendedTemperatureControl = traits.find(ExtendedTemperatureControl)),
        standardTraits =
          StandardTraits(
            traits.find(TemperatureControl),
            traits.find(TemperatureMeasurement),
          ),
      )
    }
  }
}
