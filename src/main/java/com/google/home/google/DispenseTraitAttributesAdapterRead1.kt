package com.google.home.google

/** Supplies an empty [DispenseTrait.DispensableItem] while reading attributes. */
private object DispenseTraitAttributesAdapterRead1 : () -> DispenseTrait.DispensableItem {
  /**
   * Each call returns a new DispensableItem rather than a shared one.
   */
  override operator fun invoke(): DispenseTrait.DispensableItem = DispenseTrait.DispensableItem()
}
