package com.google.home.google

/**
 * Supplies a new default-constructed FillTrait.Level on each invocation.
 */
internal object FillDefaultLevelFactory : () -> FillTrait.Level {
  override fun invoke() = FillTrait.Level()
}
