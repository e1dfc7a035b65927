/*
 * Batchable Logout optional arguments, holding one presence flag and no fields.
 */
package com.google.home.matter.standard

class LogoutBatchableOptionalArgs : AccountLoginTrait.LogoutCommand.OptionalArgs {
  private val presentFlags = BooleanArray(1)
}
