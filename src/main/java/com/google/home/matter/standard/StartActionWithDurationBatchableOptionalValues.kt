/*
 * StartActionWithDurationCommand.OptionalArgs holder, constructible only within this module, with
 * one private flag.
 */
package com.google.home.matter.standard

class StartActionWithDurationBatchableOptionalValues internal constructor() :
  ActionsTrait.StartActionWithDurationCommand.OptionalArgs {
  private val values = BooleanArray(1)
}
