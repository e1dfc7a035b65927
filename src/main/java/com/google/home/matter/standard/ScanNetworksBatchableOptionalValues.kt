/*
 * Holds ScanNetworks batchable optional arguments as two flags, with no stored values.
 */
package com.google.home.matter.standard

internal class ScanNetworksBatchableOptionalValues :
  NetworkCommissioningTrait.ScanNetworksCommand.OptionalArgs {
  private val isSet = BooleanArray(2)
}
