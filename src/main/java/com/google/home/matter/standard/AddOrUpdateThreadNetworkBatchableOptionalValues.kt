/*
 * Holds AddOrUpdateThreadNetwork batchable optional arguments as a single flag, with no stored
 * values.
 */
package com.google.home.matter.standard

internal class AddOrUpdateThreadNetworkBatchableOptionalValues :
  NetworkCommissioningTrait.AddOrUpdateThreadNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
