package com.google.home

/** Represents an object that has traits. */
public interface HasTraits {
  /**
   * Checks if the [HasTraits] has a [Trait] associated with the given [TraitFactory] type.
   *
   * @param T The [Trait] type associated with the [TraitFactory].
   * @param trait The [TraitFactory] to find a matching [Trait].
   * @return True if the [HasTraits] has a corresponding [Trait], false otherwise.
   */
  public fun <T : Trait> hasTrait(trait: TraitFactory<T>): Boolean
}
