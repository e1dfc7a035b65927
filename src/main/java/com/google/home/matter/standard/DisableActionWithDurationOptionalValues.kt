/*
 * DisableActionWithDurationCommand.OptionalArgs holder, constructible only within this module,
 * with one private flag.
 */
package com.google.home.matter.standard

class DisableActionWithDurationOptionalValues internal constructor() :
  ActionsTrait.DisableActionWithDurationCommand.OptionalArgs {
  private val values = BooleanArray(1)
}
