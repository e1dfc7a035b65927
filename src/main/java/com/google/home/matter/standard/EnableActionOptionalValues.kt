/*
 * EnableActionCommand.OptionalArgs holder that only this module can construct, with one private
 * flag.
 */
package com.google.home.matter.standard

class EnableActionOptionalValues internal constructor() : ActionsTrait.EnableActionCommand.OptionalArgs {
  private val values = BooleanArray(1)
}
