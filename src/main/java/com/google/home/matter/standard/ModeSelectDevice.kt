/*
 * Builds a ModeSelect device type through a private factory registered under its type id. The
 * factory looks up the ModeSelect trait in the map of found traits and passes it, or null when it
 * is absent, both to the metadata builder and into StandardTraits. The public traits set is read
 * from StandardTraits, so it is empty when the trait was not found. Equality checks the base
 * class, StandardTraits and metadata, while hashCode uses StandardTraits only.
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

/** Represents a Matter device of type ModeSelect. */
public class ModeSelectDevice
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  private object Factory :
    MatterDeviceTypeFactory<ModeSelectDevice>(
      Id("home.matter.0000.types.0027"),
      listOf(ModeSelect),
    ) {

    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ModeSelectDevice {
      // listOfNotNull drops a missing trait, so metadata is built from an empty list rather than
      // from a list holding null.
      val traitList = listOfNotNull(traits.findTrait(ModeSelect))
      return ModeSelectDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        StandardTraits(traits.findTrait(ModeSelect)),
      )
    }
  }

  // The companion exposes the private Factory, and the factory property below returns this same
  // companion for every instance.
  internal companion object : DeviceTypeFactory<ModeSelectDevice>(Factory)

  override val factory: DeviceTypeFactory<ModeSelectDevice> = Companion

  /** Standard traits associated with this device */
  override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.modeSelect)

  /** Holds the standard traits of this device. */
  public class StandardTraits internal constructor(public val modeSelect: ModeSelect?) {
    override fun toString(): String = "StandardTraits(modeSelect=$modeSelect,)"

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      val equalComparator: (Any?, Any?) -> Boolean = { a: Any?, b: Any? -> a == b }
      if (!equalComparator(this.modeSelect, other.modeSelect)) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      val hashCodeComparator: (Any?) -> Int = { a -> a.hashCode() }
      // A null modeSelect hashes to 0 through the Any?.hashCode extension, so the result is then
      // 1.
      result = result + hashCodeComparator(modeSelect)
      return result
    }
  }

  override fun toString(): String =
    "ModeSelectDevice(metadata=$metadata,standardTraits=$standardTraits,)"

  override fun equals(other: Any?): Boolean {
    // Base class equality must pass first, and a false there returns before the identity shortcut
    // below is reached.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is ModeSelectDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash; this stays consistent with equals, because equal devices
    // always have equal standardTraits.
    var result = standardTraits.hashCode()
    result = result + 1
    return result
  }
}
