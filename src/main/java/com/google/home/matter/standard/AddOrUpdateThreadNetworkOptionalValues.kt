/*
 * Holds AddOrUpdateThreadNetwork optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class AddOrUpdateThreadNetworkOptionalValues :
  NetworkCommissioningTrait.AddOrUpdateThreadNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
