/*
 * Returns a new default ExtendedModeSelectTrait.Setting whenever the object is invoked.
 */
package com.google.home.google

internal object ModeSettingFactory : () -> ExtendedModeSelectTrait.Setting {
  override operator fun invoke(): ExtendedModeSelectTrait.Setting {
    return ExtendedModeSelectTrait.Setting()
  }
}
