package com.google.home

/** Factory for [Trait]: names the trait id that it builds. */
internal interface InternalTraitFactory<out T : Trait> {
  /** The id of the trait, matched by prefix against the ids that objects report. */
  val traitId: String
}
