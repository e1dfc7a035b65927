package com.google.home.google

/** Commands for interacting with an ICD. */
interface MatterIcdInteractionCommands {
  /**
   * Extends the active mode for the device to keep it awake for [durationSeconds] seconds.
   *
   * @param extendActiveOnAnyInteraction A boolean to request the device to extend the active mode
   *   duration on any interaction with the device.
   * @param durationSeconds The duration in seconds to extend the active mode.
   */
  suspend fun extendActiveMode(extendActiveOnAnyInteraction: Boolean, durationSeconds: Int)
}
