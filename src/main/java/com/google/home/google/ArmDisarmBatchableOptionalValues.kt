/*
 * Holds a two-slot set-flag array and a string value behind the optional arguments of the
 * batchable arm/disarm command.
 */
package com.google.home.google

/** Custom implementation of [ArmDisarmTrait.ArmDisarmCommand.OptionalArgs] */
internal class ArmDisarmBatchableOptionalValues : ArmDisarmTrait.ArmDisarmCommand.OptionalArgs {
  private val setFlags = BooleanArray(2)
  private var value: String = ""
}
