package com.google.home.google

/**
 * Supplies a new default-constructed FillTrait.AvailableFillLevels on each invocation.
 */
internal object FillDefaultAvailableFillLevelsFactory : () -> FillTrait.AvailableFillLevels {
  override fun invoke() = FillTrait.AvailableFillLevels()
}
