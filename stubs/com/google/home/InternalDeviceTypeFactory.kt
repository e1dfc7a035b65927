// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/**
 * A device type's id and the traits it is made of. Its callers use two sets of names for the same
 * two values, the short [b] and [a] and the plain [typeId] and [traits]: each implementation
 * writes one pair and the other pair reads it.
 */
public interface InternalDeviceTypeFactory<out T : DeviceType> : InternalTypeFactory<T> {
  val typeId: String
    get() = b().id

  val traits: List<TraitFactory<*>>
    get() = a()

  fun a(): List<TraitFactory<*>> = traits

  fun b(): Id = Id(typeId)

  override val typeName: String
    get() = typeId

  override val traitFactories: List<TraitFactory<*>>
    get() = traits
}
