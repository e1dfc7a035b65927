package com.google.home

/** Factory for [HomeObjectType]. */
public interface InternalTypeFactory<out T : HomeObjectType> {
  /** The name of the type which should match the typeId string. */
  val typeName: String

  /** The traitFactories that should be activated for the type. */
  val traitFactories: List<TraitFactory<*>>
}
