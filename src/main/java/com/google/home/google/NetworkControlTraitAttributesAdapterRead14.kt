/*
 * Returns a new default GuestNetworkSettings on every invocation of this private zero-argument
 * function object.
 */
package com.google.home.google

private object NetworkControlTraitAttributesAdapterRead14 : Function0<NetworkControlTrait.GuestNetworkSettings> {
  override fun invoke(): NetworkControlTrait.GuestNetworkSettings = NetworkControlTrait.GuestNetworkSettings()
}
