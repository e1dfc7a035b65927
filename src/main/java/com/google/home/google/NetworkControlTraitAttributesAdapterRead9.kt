/*
 * Returns a new default NetworkProfileState on every invocation of this private zero-argument
 * function object.
 */
package com.google.home.google

private object NetworkControlTraitAttributesAdapterRead9 : Function0<NetworkControlTrait.NetworkProfileState> {
  override fun invoke(): NetworkControlTrait.NetworkProfileState = NetworkControlTrait.NetworkProfileState()
}
