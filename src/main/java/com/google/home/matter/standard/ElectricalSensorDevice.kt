/*
 * Models a device type made of up to three optional electrical traits: power topology, power
 * measurement and energy measurement. The private Factory is exposed through the public companion
 * object. It picks each trait out of the supplied map by its trait factory, builds metadata from
 * the traits it found, and wraps those same traits in StandardTraits. The traits property later
 * returns the held traits with the null ones left out. Equality compares the base class result,
 * the trait holder and the metadata, while the hash code uses only the trait holder.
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

public class ElectricalSensorDevice(
  metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Holds each supported trait, or null where the device lacks it; equality compares all three
   * slots.
   */
  public class StandardTraits(
    public val powerTopology: PowerTopology?,
    public val electricalPowerMeasurement: ElectricalPowerMeasurement?,
    public val electricalEnergyMeasurement: ElectricalEnergyMeasurement?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (powerTopology != other.powerTopology) return false
      if (electricalPowerMeasurement != other.electricalPowerMeasurement) return false
      if (electricalEnergyMeasurement != other.electricalEnergyMeasurement) return false

      return true
    }

      /**
       * Adds the three hashes to a base of 1, with a missing trait counting as 0, so a holder with
       * only powerTopology set hashes to 1 plus that trait's hash.
       */
      override fun hashCode(): Int {
        var result = 1
        result = result + (powerTopology?.hashCode() ?: 0)
        result = result + (electricalPowerMeasurement?.hashCode() ?: 0)
        result = result + (electricalEnergyMeasurement?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        val contents = buildString {
          append("StandardTraits(")
          append("powerTopology=")
          append(powerTopology)
          append(",electricalPowerMeasurement=")
          append(electricalPowerMeasurement)
          append(",electricalEnergyMeasurement=")
          append(electricalEnergyMeasurement)
          append(",")
          append(")")
        }
        return contents
      }
    }

  override val factory: DeviceTypeFactory<ElectricalSensorDevice> = Companion

  override val metadata = metadata

  /**
   * Rebuilt on each read; null slots are skipped, so a device holding only the energy measurement
   * trait yields a one-element set.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(
      standardTraits.powerTopology,
      standardTraits.electricalPowerMeasurement,
      standardTraits.electricalEnergyMeasurement)

  override fun equals(other: Any?): Boolean {
    // The base class check runs first, so it can reject even an identical reference before the
    // identity shortcut is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is ElectricalSensorDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

    /**
     * Uses only standardTraits, which devices that are equal share, so it stays consistent with
     * equals.
     */
    override fun hashCode(): Int = standardTraits.hashCode() + 1

    override fun toString(): String {
      val contents = buildString {
        append("ElectricalSensorDevice(")
        append("metadata=")
        append(metadata)
        append(",standardTraits=")
        append(standardTraits)
        append("(powerTopology=")
        append(standardTraits.powerTopology)
        append(",electricalPowerMeasurement=")
        append(standardTraits.electricalPowerMeasurement)
        append(",electricalEnergyMeasurement=")
        append(standardTraits.electricalEnergyMeasurement)
        append(",")
        append(")")
        append(",")
        append(")")
      }
      return contents
    }

    /**
     * Delegates to Factory, letting the class name itself be passed wherever a DeviceTypeFactory
     * is wanted.
     */
    public companion object : DeviceTypeFactory<ElectricalSensorDevice>(Factory)

    private object Factory :
      MatterDeviceTypeFactory<ElectricalSensorDevice>(
        Id("home.matter.0000.types.0510"),
        listOf(
          PowerTopology,
          ElectricalPowerMeasurement,
          ElectricalEnergyMeasurement)) {

      override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
      ): ElectricalSensorDevice {
        // Absent traits drop out here before the list reaches metadataBuilder; each trait is
        // looked up again below to fill the holder.
        val traitList = listOfNotNull(
          traits.findTrait(PowerTopology),
          traits.findTrait(ElectricalPowerMeasurement),
          traits.findTrait(ElectricalEnergyMeasurement))
        return ElectricalSensorDevice(
          metadata = metadataBuilder(traitList),
          traitProvider = traitProvider,
          eventProvider = eventProvider,
          standardTraits = StandardTraits(
            powerTopology = traits.findTrait(PowerTopology),
            electricalPowerMeasurement = traits.findTrait(ElectricalPowerMeasurement),
            electricalEnergyMeasurement = traits.findTrait(ElectricalEnergyMeasurement)
          ),
        )
      }
    }
}
