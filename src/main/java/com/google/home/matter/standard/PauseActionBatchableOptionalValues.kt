/*
 * PauseActionCommand.OptionalArgs holder that only this module can construct, with one private
 * flag.
 */
package com.google.home.matter.standard

class PauseActionBatchableOptionalValues internal constructor() : ActionsTrait.PauseActionCommand.OptionalArgs {
  private val values = BooleanArray(1)
}
