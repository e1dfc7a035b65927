package com.google.home.matter.standard

/**
 * Commands a device with the on/off trait accepts.
 */
interface OnOffCommands {
  /** Brings the device to the on state */
  suspend fun turnOn()

  /** Brings the device to the off state */
  suspend fun turnOff()
}
