package com.google.home.google

/**
 * Default constructor for the [CookTrait.FoodSynonym] type.
 */
internal object DefaultFoodSynonym : () -> CookTrait.FoodSynonym {
  /**
   * Builds a fresh instance per call using only constructor defaults.
   */
  override operator fun invoke(): CookTrait.FoodSynonym = CookTrait.FoodSynonym()
}
