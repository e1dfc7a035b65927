package com.google.home.matter.standard

/**
 * The default value of a [NetworkCommissioningTrait.WiFiInterfaceScanResultStruct] read by the
 * scan networks response adapter.
 */
val DefaultWiFiInterfaceScanResultStruct = {
  NetworkCommissioningTrait.WiFiInterfaceScanResultStruct()
}
