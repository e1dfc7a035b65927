/*
 * Holds AddOrUpdateWiFiNetwork batchable optional arguments as four flags plus three byte arrays,
 * each starting empty.
 */
package com.google.home.matter.standard

internal class AddOrUpdateWiFiNetworkBatchableOptionalValues :
  NetworkCommissioningTrait.AddOrUpdateWiFiNetworkCommand.OptionalArgs {
  private val isSet = BooleanArray(4)
  private var firstBytesValue = ByteArray(0)
  private var secondBytesValue = ByteArray(0)
  private var thirdBytesValue = ByteArray(0)
}
