package com.google.android.gms.internal.home

/**
 * Holds one object's trait elements keyed by element id, plus whether interactions on it are
 * timed.
 */
internal data class ObjectData(
  val id: String,
  val contents: Map<String, TraitElementPayload>,
  val useTimedInteraction: Boolean,
) {

  /**
   * Creates ObjectData with the given id and contents list. Converts contents list to a map.
   */
  constructor(
    id: String,
    contents: List<TraitElementPayload>,
    useTimedInteraction: Boolean,
  ) : this(
    id,
    contents.associateBy { it.id },
    useTimedInteraction
  )

  companion object
}
