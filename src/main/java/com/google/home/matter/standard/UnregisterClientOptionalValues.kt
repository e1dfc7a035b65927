/*
 * Stores unregisterClient optional arguments as one presence flag and an initially empty byte
 * payload.
 */
package com.google.home.matter.standard

/**
 * Optional arguments for unregisterClient.
 */
internal class UnregisterClientOptionalValues :
  IcdManagementTrait.UnregisterClientCommand.OptionalArgs {
  private val presentFlags = BooleanArray(1)

  private var payload: ByteArray = byteArrayOf()
}
