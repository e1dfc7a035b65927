/*
 * Batchable unregisterClient optional args, held as one presence flag and an initially empty byte
 * payload.
 */
package com.google.home.matter.standard

internal class UnregisterClientBatchableOptionalValues :
  IcdManagementTrait.UnregisterClientCommand.OptionalArgs {
  private val presentFlags = BooleanArray(1)

  private var payload: ByteArray = byteArrayOf()
}
