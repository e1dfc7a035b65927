/*
 * Holds RemoveNetwork optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class RemoveNetworkOptionalValues :
  NetworkCommissioningTrait.RemoveNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
