/*
 * Factory that returns a new default ItemNameSynonym on each call.
 */
package com.google.home.google

private object DispenseTraitDispensableItemAdapterRead1 : () -> DispenseTrait.ItemNameSynonym {
  override operator fun invoke(): DispenseTrait.ItemNameSynonym = DispenseTrait.ItemNameSynonym()
}
