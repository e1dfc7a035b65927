/*
 * Returns a new, default-constructed LastNetworkDownloadSpeedTest each time this private
 * zero-argument function object is invoked.
 */
package com.google.home.google

private object NetworkControlTraitAttributesAdapterRead17 : Function0<NetworkControlTrait.LastNetworkDownloadSpeedTest> {
  override fun invoke(): NetworkControlTrait.LastNetworkDownloadSpeedTest = NetworkControlTrait.LastNetworkDownloadSpeedTest()
}
