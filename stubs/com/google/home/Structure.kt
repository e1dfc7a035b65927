// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

import kotlinx.coroutines.flow.Flow

/** A structure (a home) with its rooms and the traits it supports. */
public interface Structure : HasId, HasRooms, HasTraits {
  public val name: String

  /** The structure's state of [trait], each time it changes; nothing when it doesn't support it. */
  public fun <T : Trait> trait(trait: TraitFactory<T>): Flow<T>
}
