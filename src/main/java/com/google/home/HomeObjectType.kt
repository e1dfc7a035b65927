package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty

/**
 * A structure, room, device, or other object within the home that is managed by the Google Home
 * platform.
 */
public interface HomeObjectType {
  /** All of the traits of this entity. */
  @get:ShowFirstParty public val traits: Collection<Trait>
}
