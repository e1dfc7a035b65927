/*
 * Describes a robotic vacuum cleaner device type as two holders of optional traits: one for the
 * Google-defined traits and one for the standard Matter ones. The private Factory is registered
 * under its device type id with seven trait factories. It builds an instance from a map of
 * discovered traits, splits them into GoogleTraits and StandardTraits, and hands the non-null ones
 * to metadataBuilder. The companion exposes that factory, and each instance reports it through
 * factory. traits, equals, hashCode and toString all work from the two holders, and equals also
 * compares metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.google.ExtendedOperationalState
import com.google.home.google.ExtendedPowerSource
import com.google.home.google.Locator
import com.google.home.matter.MatterDeviceTypeFactory

/** Robotic vacuum cleaner device type with its Google and standard traits. */
public class RoboticVacuumCleanerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Returns the companion, which delegates to Factory, so every instance reports the same factory.
   */
  override val factory: DeviceTypeFactory<RoboticVacuumCleanerDevice> get() {
    return Companion
  }

  /**
   * Absent traits are dropped by setOfNotNull, so a device with only Identify and RvcRunMode
   * reports a two-element set; the Google traits come first in iteration order.
   */
  override val traits: Set<Trait> get() {
    return setOfNotNull(
      googleTraits.extendedPowerSource,
      googleTraits.locator,
      googleTraits.extendedOperationalState,
      standardTraits.identify,
      standardTraits.rvcRunMode,
      standardTraits.rvcOperationalState,
      standardTraits.rvcCleanMode,
    )
  }

  override fun equals(other: Any?): Boolean {
    // The base class check runs first, so a false result there ends the comparison before the
    // identity shortcut is reached.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is RoboticVacuumCleanerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  /**
   * Sums the holders' hashes without metadata; instances that are equal under equals still hash
   * alike, because equal holders give equal sums.
   */
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {
    val strBldr = StringBuilder()
    strBldr.append("RoboticVacuumCleanerDevice(")
    strBldr.append("metadata=").append(metadata).append(",")
    // Each holder's own toString is printed and then its fields again in parentheses, so every
    // trait appears twice in the output.
    strBldr.append("googleTraits=").append(googleTraits)
    strBldr.append("(extendedPowerSource=").append(googleTraits.extendedPowerSource).append(",")
    strBldr.append("locator=").append(googleTraits.locator).append(",")
    strBldr.append("extendedOperationalState=").append(googleTraits.extendedOperationalState).append(",")
    strBldr.append("),")
    strBldr.append("standardTraits=").append(standardTraits)
    strBldr.append("(identify=").append(standardTraits.identify).append(",")
    strBldr.append("rvcRunMode=").append(standardTraits.rvcRunMode).append(",")
    strBldr.append("rvcOperationalState=").append(standardTraits.rvcOperationalState).append(",")
    strBldr.append("rvcCleanMode=").append(standardTraits.rvcCleanMode).append(",")
    strBldr.append("),")
    strBldr.append(")")
    return strBldr.toString()
  }

  public class GoogleTraits(
    public val extendedPowerSource: ExtendedPowerSource?,
    public val locator: Locator?,
    public val extendedOperationalState: ExtendedOperationalState?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false

      if (extendedPowerSource != other.extendedPowerSource) return false
      if (locator != other.locator) return false
      if (extendedOperationalState != other.extendedOperationalState) return false

      return true
    }

    /**
     * Starts at 1 and adds each field's hash, with 0 for a null, so a holder with all three traits
     * absent hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += extendedPowerSource?.hashCode() ?: 0
      result += locator?.hashCode() ?: 0
      result += extendedOperationalState?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      val sb = StringBuilder()
      sb.append("GoogleTraits(")
      sb.append("extendedPowerSource=").append(extendedPowerSource).append(",")
      sb.append("locator=").append(locator).append(",")
      sb.append("extendedOperationalState=").append(extendedOperationalState).append(",")
      sb.append(")")
      return sb.toString()
    }
  }

  public class StandardTraits(
    public val identify: Identify?,
    public val rvcRunMode: RvcRunMode?,
    public val rvcOperationalState: RvcOperationalState?,
    public val rvcCleanMode: RvcCleanMode?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false

      if (identify != other.identify) return false
      if (rvcRunMode != other.rvcRunMode) return false
      if (rvcOperationalState != other.rvcOperationalState) return false
      if (rvcCleanMode != other.rvcCleanMode) return false

      return true
    }

    /**
     * Same additive scheme as GoogleTraits, so a holder with all four traits absent hashes to 1.
     */
    override fun hashCode(): Int {
      var result = 1
      result += identify?.hashCode() ?: 0
      result += rvcRunMode?.hashCode() ?: 0
      result += rvcOperationalState?.hashCode() ?: 0
      result += rvcCleanMode?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      val sb = StringBuilder()
      sb.append("StandardTraits(")
      sb.append("identify=").append(identify).append(",")
      sb.append("rvcRunMode=").append(rvcRunMode).append(",")
      sb.append("rvcOperationalState=").append(rvcOperationalState).append(",")
      sb.append("rvcCleanMode=").append(rvcCleanMode).append(",")
      sb.append(")")
      return sb.toString()
    }
  }

  /**
   * Public entry point for building this device type; all construction is delegated to Factory.
   */
  public companion object : DeviceTypeFactory<RoboticVacuumCleanerDevice>(Factory)

  /**
   * Registers the device type id with the trait factories it accepts; the list order matches the
   * order of lookups in c.
   */
  private object Factory :
    MatterDeviceTypeFactory<RoboticVacuumCleanerDevice>(
      Id("home.matter.0000.types.0074"),
      listOf(
        Identify,
        RvcRunMode,
        RvcOperationalState,
        RvcCleanMode,
        ExtendedPowerSource,
        Locator,
        ExtendedOperationalState,
      ),
    ) {

    /**
     * Builds the device from the traits map, looking each trait up by its factory; lookups that
     * yield null are passed on as null to the holders.
     */
    override fun c(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RoboticVacuumCleanerDevice {
      // Standard traits come first here, unlike in traits; this list without nulls is what
      // metadataBuilder receives.
      val allTraits =
        listOfNotNull(
          traits.findTrait(Identify),
          traits.findTrait(RvcRunMode),
          traits.findTrait(RvcOperationalState),
          traits.findTrait(RvcCleanMode),
          traits.findTrait(ExtendedPowerSource),
          traits.findTrait(Locator),
          traits.findTrait(ExtendedOperationalState),
        )
      val googleTraits =
        GoogleTraits(
          traits.findTrait(ExtendedPowerSource),
          traits.findTrait(Locator),
          traits.findTrait(ExtendedOperationalState),
        )
      val standardTraits =
        StandardTraits(
          traits.findTrait(Identify),
          traits.findTrait(RvcRunMode),
          traits.findTrait(RvcOperationalState),
          traits.findTrait(RvcCleanMode),
        )
      // Metadata is built after the lookups and before the instance, so it reflects only the
      // traits that were found.
      val metadata = metadataBuilder(allTraits)
      return RoboticVacuumCleanerDevice(
        metadata,
        traitProvider,
        eventProvider,
        googleTraits,
        standardTraits,
      )
    }
  }
}
