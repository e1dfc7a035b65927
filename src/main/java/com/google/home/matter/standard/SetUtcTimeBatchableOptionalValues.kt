/*
 * Holds the optional time-source argument of the set-UTC-time command, defaulting to None.
 */
package com.google.home.matter.standard

class SetUtcTimeBatchableOptionalValues() : TimeSynchronizationTrait.SetUtcTimeCommand.OptionalArgs {
  public var timeSource: TimeSynchronizationTrait.TimeSourceEnum =
    TimeSynchronizationTrait.TimeSourceEnum.None
    get() = field
    set(value) {
      field = value
      // Records that the value was assigned, even when the value assigned is None.
      presentFlags[0] = true
    }

  private val presentFlags: BooleanArray = BooleanArray(1)
}
