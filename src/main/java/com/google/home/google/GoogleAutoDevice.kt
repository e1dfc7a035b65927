/*
 * Models a Matter-based device type that bundles seven optional traits, split between a
 * GoogleTraits holder and a StandardTraits holder of OperationalState and PowerSource. The private
 * Factory, reached through the companion object, looks each trait up in the discovered trait map,
 * builds both holders and a Metadata from the list of traits found, and returns the device. The
 * traits property flattens both holders back into one set and leaves out null entries. Equality
 * requires the base DeviceType check, both holders and the metadata to match, while hashing uses
 * only the holders.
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
import com.google.home.matter.standard.PowerSource

public class GoogleAutoDevice(
  public override val metadata: Metadata,
  internalTraitProvider: TraitProvider,
  internalEventProvider: HasEvents,
  internal val googleTraits: GoogleTraits,
  internal val standardTraits: StandardTraits,
) : DeviceType(internalTraitProvider, internalEventProvider) {
  /**
   * Any of the five fields may be null when the device does not expose that trait, and a null
   * field is still compared and hashed like any other value.
   */
  public class GoogleTraits(
    public val lockUnlock: LockUnlock?,
    public val extendedOperationalState: ExtendedOperationalState?,
    public val extendedPowerSource: ExtendedPowerSource?,
    public val toggles: Toggles?,
    public val extendedModeSelect: ExtendedModeSelect?,
  )  {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is GoogleTraits) return false

      if (this.lockUnlock != other.lockUnlock) return false
      if (this.extendedOperationalState != other.extendedOperationalState) return false
      if (this.extendedPowerSource != other.extendedPowerSource) return false
      if (this.toggles != other.toggles) return false
      if (this.extendedModeSelect != other.extendedModeSelect) return false

      return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so the sum starts at 1 and adds each
     * trait's hash, for example a holder with every trait null hashes to 1.
     */
    public override fun hashCode(): Int {
      var result  = (lockUnlock?.hashCode() ?: 0) + 1
      result += extendedOperationalState.hashCode()
      result += extendedPowerSource.hashCode()
      result += toggles.hashCode()
      result += extendedModeSelect.hashCode()
      return result  
    }

    public override fun toString(): String {
      return """GoogleTraits(lockUnlock=${lockUnlock},extendedOperationalState=${extendedOperationalState},extendedPowerSource=${extendedPowerSource},toggles=${toggles},extendedModeSelect=${extendedModeSelect},)"""
    }
  }

  /**
   * Holds the two standard Matter traits, either of which may be null, and is compared and hashed
   * in the same field-by-field way as GoogleTraits.
   */
  public class StandardTraits(
    public val operationalState: OperationalState?,
    public val powerSource: PowerSource?,
  )  {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is StandardTraits) return false

      if (this.operationalState != other.operationalState) return false
      if (this.powerSource != other.powerSource) return false

      return true
    }

    public override fun hashCode(): Int {
      var result  = (operationalState?.hashCode() ?: 0) + 1
      result += powerSource.hashCode()
      return result  
    }

    public override fun toString(): String {
      return """StandardTraits(operationalState=${operationalState},powerSource=${powerSource},)"""
    }
  }

  /**
   * The [Factory] used to create the device.
   */
  override val factory: DeviceTypeFactory<GoogleAutoDevice> = GoogleAutoDevice


  /**
   * The set of traits that are part of this device.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(
    googleTraits.lockUnlock,
    googleTraits.extendedOperationalState,
    googleTraits.extendedPowerSource,
    googleTraits.toggles,
    googleTraits.extendedModeSelect,
    standardTraits.operationalState,
    standardTraits.powerSource
    )

  /**
   * Making the companion a DeviceTypeFactory that delegates to Factory lets the class name itself
   * serve as the factory, which is what the factory property above returns.
   */
  public companion object : DeviceTypeFactory<GoogleAutoDevice>(Factory)

  /**
   * Registers under this Id and declares the seven trait factories the device type can carry.
   */
  private object  Factory : MatterDeviceTypeFactory<GoogleAutoDevice>(Id("home.matter.6006.types.0102"),
          listOf(LockUnlock, OperationalState, ExtendedOperationalState, PowerSource, ExtendedPowerSource, Toggles, ExtendedModeSelect)) {
    override fun createDeviceType(
     traits: Map<TraitFactory<*>, Trait>,
     metadataBuilder: (List<Trait>) -> Metadata,
     internalTraitProvider: TraitProvider,
     internalEventProvider: HasEvents,
    ): GoogleAutoDevice {
      // Lists every trait that was found, in the same order as the factory's trait list, so
      // metadataBuilder sees them all together regardless of which holder each one later goes to.
      val extraTraits = listOfNotNull(
        traits.findTrait(LockUnlock),
        traits.findTrait(OperationalState),
        traits.findTrait(ExtendedOperationalState),
        traits.findTrait(PowerSource),
        traits.findTrait(ExtendedPowerSource),
        traits.findTrait(Toggles),
        traits.findTrait(ExtendedModeSelect))
      // The same lookups are split by holder, and a trait that findTrait returns as null is left
      // null here and dropped from extraTraits above.
      val googleTraits = GoogleTraits(
        traits.findTrait(LockUnlock),
         traits.findTrait(ExtendedOperationalState),
         traits.findTrait(ExtendedPowerSource),
         traits.findTrait(Toggles),
         traits.findTrait(ExtendedModeSelect)
      )
      val standardTraits = StandardTraits(
        traits.findTrait(OperationalState),
         traits.findTrait(PowerSource)
      )

      return GoogleAutoDevice(
        metadata = metadataBuilder(extraTraits),
        internalTraitProvider = internalTraitProvider,
        internalEventProvider = internalEventProvider,
        googleTraits = googleTraits,
        standardTraits = standardTraits,
      )
    }
  }

  /**
   * The base DeviceType comparison runs first, so two devices with matching traits and metadata
   * still differ if the superclass check fails.
   */
  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true

    if (other !is GoogleAutoDevice) return false

    if (this.googleTraits != other.googleTraits) return false
    if (this.standardTraits != other.standardTraits) return false
    if (other.metadata != this.metadata) return false

    return true
  }

  /**
   * Metadata is left out of the hash, which keeps equal devices hashing alike because equals also
   * requires both holders to match.
   */
  public override fun hashCode(): Int {
    var result  = 1
    result += googleTraits.hashCode()
    result += standardTraits.hashCode()
    return result  
  }

  /**
   * Prints each holder's own string and then repeats its fields inline in parentheses.
   */
  public override fun toString(): String {
    return """GoogleAutoDevice(metadata=${metadata},googleTraits=${googleTraits}(lockUnlock=${googleTraits.lockUnlock},extendedOperationalState=${googleTraits.extendedOperationalState},extendedPowerSource=${googleTraits.extendedPowerSource},toggles=${googleTraits.toggles},extendedModeSelect=${googleTraits.extendedModeSelect},),standardTraits=${standardTraits}(operationalState=${standardTraits.operationalState},powerSource=${standardTraits.powerSource},),)"""
  }
}
