/*
 * Factory that returns a new default Amount on each call.
 */
package com.google.home.google

private object DispenseTraitDispenseItemAdapterRead2 : () -> DispenseTrait.Amount {
  override operator fun invoke(): DispenseTrait.Amount = DispenseTrait.Amount()
}
