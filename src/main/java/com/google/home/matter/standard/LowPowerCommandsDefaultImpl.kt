/*
 * Sealed marker extending LowPowerCommands; it adds no members of its own.
 */
package com.google.home.matter.standard

sealed interface LowPowerCommandsDefaultImpl : LowPowerCommands
