/*
 * Creates a new default ExtendedModeSelectTrait.SettingSynonyms on each call, acting as a
 * no-argument factory function.
 */
package com.google.home.google

internal object SettingSynonymsFactory : () -> ExtendedModeSelectTrait.SettingSynonyms {
  override operator fun invoke(): ExtendedModeSelectTrait.SettingSynonyms {
    return ExtendedModeSelectTrait.SettingSynonyms()
  }
}
