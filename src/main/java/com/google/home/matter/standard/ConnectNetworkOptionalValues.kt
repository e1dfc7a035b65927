/*
 * Holds ConnectNetwork optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class ConnectNetworkOptionalValues :
  NetworkCommissioningTrait.ConnectNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
