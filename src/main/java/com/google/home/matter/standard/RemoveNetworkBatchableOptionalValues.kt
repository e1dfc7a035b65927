/*
 * Holds RemoveNetwork batchable optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class RemoveNetworkBatchableOptionalValues :
  NetworkCommissioningTrait.RemoveNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
