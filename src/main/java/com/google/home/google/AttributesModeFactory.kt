/*
 * Supplies a new default ExtendedModeSelectTrait.Mode each time it is invoked.
 */
package com.google.home.google

internal object AttributesModeFactory : () -> ExtendedModeSelectTrait.Mode {
  override operator fun invoke(): ExtendedModeSelectTrait.Mode {
    return ExtendedModeSelectTrait.Mode()
  }
}
