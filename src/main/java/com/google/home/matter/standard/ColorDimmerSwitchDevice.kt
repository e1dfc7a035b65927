/*
 * Describes a device type whose single trait, Identify, is optional and kept in a StandardTraits
 * holder. The private Factory, exposed through the companion, takes the Identify trait from a
 * trait map, builds metadata from the traits it finds and constructs the device. The traits
 * property and a() then report that trait, or an empty set when it is absent.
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

class ColorDimmerSwitchDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    private val standardTraits: StandardTraits
) : DeviceType(traitProvider, eventProvider) {
    /**
     * The companion object is the factory, so every instance reports the same one.
     */
    override val factory: DeviceTypeFactory<ColorDimmerSwitchDevice> = Companion

    override val traits: Collection<Trait>
        get() = a()

    class StandardTraits(val identify: Identify?) {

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
            return true
        }

        override fun hashCode(): Int {
            // A null identify adds 0 here, so the hash is then 1.
            return (identify?.hashCode() ?: 0) + 1
        }

        override fun toString(): String {
            return "StandardTraits(identify=${identify},)"
        }
    }

    override fun d(): DeviceType.Metadata {
        return this.metadata
    }

    override fun c(): DeviceTypeFactory<ColorDimmerSwitchDevice> {
        return this.factory
    }

    /**
     * setOfNotNull drops a missing Identify, so the set has either zero or one element.
     */
    override fun a(): Set<Trait> {
        return setOfNotNull(standardTraits.identify)
    }

    override fun equals(other: Any?): Boolean {
        // The superclass check runs first, so a false result from it rejects other before the
        // identity shortcut is reached.
        if (!super.equals(other)) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other !is ColorDimmerSwitchDevice) {
            return false
        }
        if (this.standardTraits != other.standardTraits) {
            return false
        }
        if (other.d() != d()) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Only standardTraits feeds the hash. Metadata is compared in equals but left out here,
        // and equal devices still hash alike.
        return standardTraits.hashCode() + 1
    }

    override fun toString(): String {
        return "ColorDimmerSwitchDevice(metadata=${d()},standardTraits=${standardTraits}(identify=${standardTraits.identify},),)"
    }

    /**
     * Registers the type under its id and lists Identify as the trait factory it draws on.
     */
    private object Factory : MatterDeviceTypeFactory<ColorDimmerSwitchDevice>(
        Id("home.matter.0000.types.0105"),
        listOf(Identify.Companion)
    ) {

        override fun c(
            traits: Map<TraitFactory<*>, Trait>,
            metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents
        ): ColorDimmerSwitchDevice {
            // The list passed to metadataBuilder holds zero or one trait and is empty when the
            // lookup yields null.
            val list = listOfNotNull(d(traits, Identify.Companion))
            val standardTraits = StandardTraits(d(traits, Identify.Companion))
            return ColorDimmerSwitchDevice(metadataBuilder.invoke(list), traitProvider, eventProvider, standardTraits)
        }
    }

    companion object : DeviceTypeFactory<ColorDimmerSwitchDevice>(Factory)
}
