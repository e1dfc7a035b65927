/*
 * Describes an occupancy sensor device type made of an optional identify trait and an optional
 * occupancy-sensing trait. A private Factory is registered under a fixed type id with those two
 * trait factories. It looks both traits up in the discovered trait map, builds metadata from the
 * ones present, and wraps them in StandardTraits. The companion object exposes that single
 * Factory, and each device points its factory back to the companion.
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

internal class OccupancySensorDevice
constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  // Absent traits are dropped, so the set holds zero, one or two entries.
  override val traits = setOfNotNull(standardTraits.identify, standardTraits.occupancySensing)

  override val factory = Companion

  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is OccupancySensorDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (metadata != other.metadata) {
      return false
    }
    return true
  }

  // Only standardTraits feeds the hash. Devices that are equal under equals share standardTraits,
  // so they also share a hash even though metadata is left out.
  override fun hashCode(): Int {
    return 1 + standardTraits.hashCode()
  }

  override fun toString(): String {
    return "OccupancySensorDevice(" +
      "metadata=$metadata" +
      ",standardTraits=$standardTraits(identify=${standardTraits.identify}" +
      ",occupancySensing=${standardTraits.occupancySensing},)" +
      ",)"
  }

  internal class StandardTraits(
    val identify: Identify?,
    val occupancySensing: OccupancySensing?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (identify != other.identify) {
        return false
      }
      if (occupancySensing != other.occupancySensing) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // Null traits count as 0. For example, identify hashing to 5 with no occupancy trait gives 1
      // + 5 + 0 = 6, and with both traits absent the result is 1.
      return 1 +
        (identify?.hashCode() ?: 0) +
        (occupancySensing?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "identify=$identify" +
        ",occupancySensing=$occupancySensing" +
        ",)"
    }
  }

  // The private constructor plus the companion instance keep one Factory shared by every
  // OccupancySensorDevice.
  private class Factory private constructor() :
    MatterDeviceTypeFactory<OccupancySensorDevice>(
      Id("home.matter.0000.types.0107"),
      listOf(
        Identify,
        OccupancySensing,
      ),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): OccupancySensorDevice {
      // impls keeps only the traits that were found, so metadataBuilder never receives nulls,
      // while StandardTraits below keeps null in place of each missing trait.
      val impls: List<Trait> = listOfNotNull(
          findTrait(traits, Identify),
          findTrait(traits, OccupancySensing),
        )
      val standardTraits =
        StandardTraits(
          findTrait(traits, Identify),
          findTrait(traits, OccupancySensing),
        )
      return OccupancySensorDevice(
        metadataBuilder(impls),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }

    companion object {
      val instance = Factory()
    }
  }

  companion object : DeviceTypeFactory<OccupancySensorDevice>(Factory.instance)
}
