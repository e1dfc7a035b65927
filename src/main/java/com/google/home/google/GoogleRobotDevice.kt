/*
 * Models a Matter robot device built from OperationalState plus the ExtendedOperationalState and
 * Dock traits. The private Factory looks up all three in the supplied trait map and gives
 * metadataBuilder the ones it found. It then splits them into GoogleTraits, which holds extended
 * state and dock, and StandardTraits, which holds operational state. The companion object is the
 * public factory, and every device returns it through factory. Equality and hashing use both
 * holders, and equality also checks metadata.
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

/**
 * ● `<Robot Device>`
 *
 ** ● Required traits:
 *     [`Dock`] -
 *     [`Extended Operational State`] -
 *     [`Operational State`]
 *
 */
public class GoogleRobotDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) :
  DeviceType(traitProvider, eventProvider) {
  /**
   * Recomputed on each read, in the order extended state, dock, operational state; absent traits
   * are skipped.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.extendedOperationalState,
        googleTraits.dock,
        standardTraits.operationalState,
      )

  /**
   * The required trait list passed to the Matter factory base names the standard trait first, then
   * the two traits from this package.
   */
  private object Factory :
    MatterDeviceTypeFactory<GoogleRobotDevice>(
      Id("home.matter.6006.types.0135"),
      listOf(OperationalState, ExtendedOperationalState, Dock)
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleRobotDevice {
      val operState =
        findTrait(traits, OperationalState)
      val extendedOperState =
        findTrait(traits, ExtendedOperationalState)
      val dock = findTrait(traits, Dock)
      // Order here is operational, extended, dock; metadataBuilder receives only the traits that
      // were found.
      val traitList = listOfNotNull(
        operState,
        extendedOperState,
        dock
      )
      // Each holder field takes its own findTrait result, so a missing trait becomes a null field
      // instead of an error at this point.
      return GoogleRobotDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        GoogleTraits(
          findTrait(traits, ExtendedOperationalState),
          findTrait(traits, Dock),
        ),
        StandardTraits(
          findTrait(traits, OperationalState)
        ),

      )
    }
  }

  override val factory: DeviceTypeFactory<GoogleRobotDevice> = GoogleRobotDevice

  public companion object : DeviceTypeFactory<GoogleRobotDevice>(Factory)

  /**
   * super.equals must pass first, even for the same instance; then both trait holders and the
   * metadata must match.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleRobotDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * The two holder hashes are added together; with all three traits absent, GoogleTraits gives 1,
   * StandardTraits gives 1 and the device gives 3.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  /**
   * Each holder is printed through its own toString, followed by its fields written out again
   * inside parentheses.
   */
  override fun toString(): String =
    "GoogleRobotDevice(metadata=$metadata,googleTraits=$googleTraits(extendedOperationalState=${googleTraits.extendedOperationalState},dock=${googleTraits.dock},),standardTraits=$standardTraits(operationalState=${standardTraits.operationalState},),)"

  public class GoogleTraits(
    public val extendedOperationalState: ExtendedOperationalState?,
    public val dock: Dock?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (extendedOperationalState != other.extendedOperationalState) return false
      if (dock != other.dock) return false
      return true
    }

    /**
     * A null trait contributes 0, because Kotlin's hashCode on a null reference returns 0.
     */
    override fun hashCode(): Int {
      var result = 1
      result += extendedOperationalState.hashCode()
      result += dock.hashCode()
      return result
    }

    override fun toString(): String =
      "GoogleTraits(extendedOperationalState=$extendedOperationalState,dock=$dock,)"
  }

  public class StandardTraits(public val operationalState: OperationalState?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (operationalState != other.operationalState) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += operationalState.hashCode()
      return result
    }

    override fun toString(): String = "StandardTraits(operationalState=$operationalState,)"
  }
}
