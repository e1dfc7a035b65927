package com.google.home

/** Gives the traits of an object by their factory. */
public interface TraitProvider {
  /** Returns the trait that [traitFactory] builds, or null when the object has none. */
  public fun <T : Trait> getTrait(traitFactory: TraitFactory<T>): T?
}
