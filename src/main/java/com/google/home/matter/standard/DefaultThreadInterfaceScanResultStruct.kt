package com.google.home.matter.standard

/**
 * The default value of a [NetworkCommissioningTrait.ThreadInterfaceScanResultStruct] read by the
 * scan networks response adapter.
 */
val DefaultThreadInterfaceScanResultStruct = {
  NetworkCommissioningTrait.ThreadInterfaceScanResultStruct()
}
