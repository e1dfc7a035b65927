/*
 * Returns a new default NetworkSettings each time this private function object is invoked.
 */
package com.google.home.google

private object NetworkControlTraitAttributesAdapterRead4 : Function0<NetworkControlTrait.NetworkSettings> {
  override fun invoke(): NetworkControlTrait.NetworkSettings = NetworkControlTrait.NetworkSettings()
}
