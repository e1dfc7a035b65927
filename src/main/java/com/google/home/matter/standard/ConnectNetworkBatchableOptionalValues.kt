/*
 * Holds ConnectNetwork batchable optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class ConnectNetworkBatchableOptionalValues :
  NetworkCommissioningTrait.ConnectNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
