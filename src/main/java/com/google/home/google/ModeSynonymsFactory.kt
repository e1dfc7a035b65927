/*
 * Builds an empty, default ExtendedModeSelectTrait.ModeSynonyms each time this function object
 * runs.
 */
package com.google.home.google

internal object ModeSynonymsFactory : () -> ExtendedModeSelectTrait.ModeSynonyms {
  override operator fun invoke(): ExtendedModeSelectTrait.ModeSynonyms {
    return ExtendedModeSelectTrait.ModeSynonyms()
  }
}
