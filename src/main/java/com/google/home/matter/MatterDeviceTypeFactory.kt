package com.google.home.matter

import com.google.home.DeviceType
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider

/**
 * Factory identity is the type id alone, so two factories with the same id are equal regardless of
 * their trait lists.
 */
abstract class MatterDeviceTypeFactory<T : DeviceType>
constructor(
    private val id: Id,
    override val traits: List<TraitFactory<*>>,
) :
    InternalDeviceTypeFactory<T> {
    /** A factory named by its type id's text, which must not be blank. */
    constructor(id: CharSequence, traits: List<TraitFactory<*>>) : this(Id.checkId(id.toString()), traits)

    override fun a(): List<TraitFactory<*>> {
        return traits
    }

    override fun b(): Id {
        return id
    }

    /**
     * Creates a device type instance of type [T] from the given traits.
     */
    public open fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): T = c(traits, metadataBuilder, traitProvider, eventProvider)

    /** The short name that the minified device types override; each overrides one of the two. */
    public open fun c(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): T = createDeviceType(traits, metadataBuilder, traitProvider, eventProvider)

    /**
     * The cast is unchecked; it relies on the map pairing each factory with a trait of that
     * factory's type.
     */
    protected fun <T : Trait> Map<TraitFactory<*>, Trait>.findTrait(
        key: TraitFactory<T>,
    ): T? {
        return get(key) as T?
    }

    /** The short name that the minified device types call for [findTrait]. */
    protected fun <T : Trait> d(traits: Map<TraitFactory<*>, Trait>, key: TraitFactory<T>): T? =
        traits.findTrait(key)

    /** The form that some device types call for [findTrait], with the map first. */
    @JvmName("findTraitIn")
    protected fun <T : Trait> findTrait(traits: Map<TraitFactory<*>, Trait>, factory: TraitFactory<T>): T? =
        traits.findTrait(factory)

    /** The short form that some device types call for [findTrait]. */
    protected fun <T : Trait> Map<TraitFactory<*>, Trait>.find(key: TraitFactory<T>): T? = findTrait(key)

    /**
     * Final so subclasses cannot break the id-only equality that hashing relies on.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatterDeviceTypeFactory<*>) return false

        return b() == other.b()
    }

    final override fun hashCode(): Int {
        return b().hashCode()
    }

    final override fun toString(): String {
        return b().toString()
    }
}
