/*
 * Creates a fresh default ExtendedModeSelectTrait.ModeSetting on every call, as a no-argument
 * function.
 */
package com.google.home.google

internal object AttributesModeSettingFactory : () -> ExtendedModeSelectTrait.ModeSetting {
  override operator fun invoke(): ExtendedModeSelectTrait.ModeSetting {
    return ExtendedModeSelectTrait.ModeSetting()
  }
}
