/*
 * StartActionCommand.OptionalArgs holder that only this module can construct, with one private
 * flag.
 */
package com.google.home.matter.standard

class StartActionBatchableOptionalValues internal constructor() : ActionsTrait.StartActionCommand.OptionalArgs {
  private val values = BooleanArray(1)
}
