/*
 * Holds ReorderNetwork batchable optional arguments as a single flag, with no stored values.
 */
package com.google.home.matter.standard

internal class ReorderNetworkBatchableOptionalValues :
  NetworkCommissioningTrait.ReorderNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(1)
}
