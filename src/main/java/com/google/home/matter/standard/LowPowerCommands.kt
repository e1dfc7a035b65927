/*
 * Sealed marker type for LowPower commands; it declares no members.
 */
package com.google.home.matter.standard

sealed interface LowPowerCommands
