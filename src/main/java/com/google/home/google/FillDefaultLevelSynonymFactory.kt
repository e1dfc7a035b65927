package com.google.home.google

/**
 * Supplies a new default-constructed FillTrait.LevelSynonym on each invocation.
 */
internal object FillDefaultLevelSynonymFactory : () -> FillTrait.LevelSynonym {
  override fun invoke() = FillTrait.LevelSynonym()
}
