package com.google.home.google

/** Supplies an empty [DispenseTrait.DispenseItem] while reading attributes. */
private object DispenseTraitAttributesAdapterRead5 : () -> DispenseTrait.DispenseItem {
  /**
   * Each call returns a new DispenseItem, so callers do not share one instance.
   */
  override operator fun invoke(): DispenseTrait.DispenseItem = DispenseTrait.DispenseItem()
}
