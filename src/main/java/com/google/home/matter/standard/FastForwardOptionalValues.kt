package com.google.home.matter.standard

/** Optional arguments for the FastForward command. */
internal class FastForwardOptionalValues :
  MediaPlaybackTrait.FastForwardCommand.OptionalArgs {
  /**
   * One flag per optional argument; size 1 means a single tracked slot.
   */
  private val setFlags = BooleanArray(1)

}
