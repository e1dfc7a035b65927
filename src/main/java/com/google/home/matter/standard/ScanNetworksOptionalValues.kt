/*
 * Holds ScanNetworks optional arguments as two flags, with no stored values.
 */
package com.google.home.matter.standard

internal class ScanNetworksOptionalValues :
  NetworkCommissioningTrait.ScanNetworksCommand.OptionalArgs {
  private val isSet = BooleanArray(2)
}
