package com.google.home.matter.standard

/** Optional arguments for the Rewind command. */
internal class RewindOptionalValues :
  MediaPlaybackTrait.RewindCommand.OptionalArgs {
  /**
   * One flag per optional argument; size 1 means a single tracked slot.
   */
  private val setFlags = BooleanArray(1)

}
