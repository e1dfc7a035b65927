/*
 * Returns a fresh default OpenCloseTrait.DirectionOpenState each time it is invoked.
 */
package com.google.home.google

private object OpenCloseTraitAttributesAdapterRead4 : Function0<OpenCloseTrait.DirectionOpenState> {
  override fun invoke(): OpenCloseTrait.DirectionOpenState = OpenCloseTrait.DirectionOpenState()
}
