/*
 * Yields a freshly built default ExtendedModeSelectTrait.ModeSetting every time this object is
 * invoked.
 */
package com.google.home.google

internal object RequestModeSettingFactory : () -> ExtendedModeSelectTrait.ModeSetting {
  override operator fun invoke(): ExtendedModeSelectTrait.ModeSetting {
    return ExtendedModeSelectTrait.ModeSetting()
  }
}
