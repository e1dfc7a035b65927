/*
 * Returns a new, default-constructed LastNetworkUploadSpeedTest each time this private
 * zero-argument function object is invoked.
 */
package com.google.home.google

private object NetworkControlTraitAttributesAdapterRead11 : Function0<NetworkControlTrait.LastNetworkUploadSpeedTest> {
  override fun invoke(): NetworkControlTrait.LastNetworkUploadSpeedTest = NetworkControlTrait.LastNetworkUploadSpeedTest()
}
