/*
 * Models the aggregator device type, holding its optional Identify and Actions traits in
 * StandardTraits. The private Factory registers a fixed Id with those two trait factories. Its
 * createDeviceType looks each one up in the supplied map, passes the non-null ones to
 * metadataBuilder and wraps them in StandardTraits. The public companion exposes that Factory, and
 * each instance's factory property points back to the companion.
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

/** Aggregator device type, built from the Identify and Actions traits. */
public class AggregatorDevice
public constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory:
    DeviceTypeFactory<AggregatorDevice> =
    AggregatorDevice

  // Rebuilt on every access, and setOfNotNull drops absent traits. A device with only Identify
  // therefore yields a one-element set, and one with neither yields an empty set.
  public override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.identify, standardTraits.actions)

  override fun equals(other: Any?): Boolean {
    // The DeviceType equality check runs first, so two aggregators are equal only if the base
    // class also agrees, before traits and metadata are compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is AggregatorDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  // Only standardTraits feeds the hash. Since equals requires equal standardTraits, equal devices
  // still hash alike.
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode() * 1
    return result
  }

  override fun toString(): String {
    return "AggregatorDevice(" +
      "metadata=${metadata}" +
      ",standardTraits=${standardTraits}" +
      "(identify=${standardTraits.identify}" +
      ",actions=${standardTraits.actions}" +
      ",)" +
      ",)"
  }

  public class StandardTraits(
    public val identify: Identify?,
    public val actions: Actions?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (actions != other.actions) return false
      return true
    }

    override fun hashCode(): Int {
      var result = identify?.hashCode() ?: 0
      // Example: an identify hash of 5 with actions null gives (5+1)+0 = 6. Both null gives 1, not
      // 0.
      result = (result + 1) + (actions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "StandardTraits(" +
        "identify=${identify}" +
        ",actions=${actions}" +
        ",)"
    }
  }

  // Callers use AggregatorDevice itself as the DeviceTypeFactory, backed by the private Factory.
  public companion object : DeviceTypeFactory<AggregatorDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<AggregatorDevice>(
      Id("home.matter.0000.types.000e"),
      listOf(Identify, Actions),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): AggregatorDevice {

      // findTrait runs twice per trait, once for the metadata list and once for StandardTraits,
      // both against the same map. listOfNotNull keeps absent traits out of metadataBuilder's
      // input.
      return AggregatorDevice(
        metadata =
          metadataBuilder(listOfNotNull(traits.findTrait(Identify), traits.findTrait(Actions))),
        traitProvider = traitProvider,
        eventProvider = eventProvider,
        standardTraits = StandardTraits(
          identify = traits.findTrait(Identify),
actions = traits.findTrait(Actions)
        ),
      )
    }
  }
}
