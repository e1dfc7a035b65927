/*
 * Batchable registerClient optional args, held as one presence flag and an initially empty byte
 * payload.
 */
package com.google.home.matter.standard

internal class RegisterClientBatchableOptionalValues :
  IcdManagementTrait.RegisterClientCommand.OptionalArgs {
  private val presentFlags = BooleanArray(1)

  private var payload: ByteArray = byteArrayOf()
}
